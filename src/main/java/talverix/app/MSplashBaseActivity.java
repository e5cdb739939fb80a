package talverix.app;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import talverix.app.model.PrefManager;
import talverix.app.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Launcher. Records the install date and device id on the first run and counts the opens, then
 * sends the user through sign-in (when not signed in) to the location gate.
 */
public class MSplashBaseActivity extends MBaseActivity {

    private static final int REQUEST_LOGIN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated screen is still waiting for the sign-in result: nothing to count or start.
        if (savedInstanceState != null) {
            return;
        }

        PrefManager pref = new PrefManager(this);
        // Written once; MLoginActivity sends both with the login record.
        if (pref.getPrefrences("InstallDate").isEmpty()) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            pref.savePrefrences("InstallDate", df.format(Calendar.getInstance().getTime()));
        }
        if (pref.getPrefrences("deviceID").isEmpty()) {
            pref.savePrefrences("deviceID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }

        // Sent as "totalOpen" with the login record.
        Utils.setPref(this, "enter_time", Utils.getPref(this, "enter_time", 0) + 1);

        if (pref.getPrefrences_bool("isLogin", false)) {
            openLocation();
        } else {
            startActivityForResult(new Intent(this, MLoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Backing out of sign-in closes the app.
            if (resultCode == RESULT_OK) {
                openLocation();
            } else {
                finish();
            }
        }
    }

    private void openLocation() {
        startActivity(new Intent(this, MLocationActivity.class));
        finish();
    }
}
