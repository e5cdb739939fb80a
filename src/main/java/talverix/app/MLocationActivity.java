/*
 * Asks for location permission, gets one location fix and then opens the home screen. The library
 * base class drives the location flow and reports back through onLocationChanged, onLocationFailed
 * and onPermissionGranted, and each of these is also passed to SamplePresenter. A fix with
 * non-zero latitude and longitude is saved to preferences and sent into redirectToHomePage, which
 * guards itself with isCalledOnce so the home screen starts only once. If permission is denied for
 * good, a dialog sends the user to the app settings, and the result is checked again in
 * onActivityResult.
 */
package talverix.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.constants.FailType;

import talverix.app.constant.ConstantData;
import talverix.app.model.PrefManager;
import talverix.app.utils.Debug;
import talverix.app.utils.SamplePresenter;
import talverix.app.utils.URLs;
import talverix.app.utils.Utils;

import io.fabric.sdk.android.Fabric;

public class MLocationActivity extends LocationBaseActivity implements SamplePresenter.SampleView {

    Button btnAllow;


    private SamplePresenter samplePresenter;
    private TextView locationText;

    /**
     * Created lazily in displayProgress, so updateProgress and dismissProgress must handle null.
     */
    private ProgressDialog progressDialog;

    Boolean isSubscribed = false;

    /**
     * The last fix received. The 0.0 pair means "no fix yet" in both redirect checks.
     */
    double lat=0.0,longi=0.0;

    private FirebaseAnalytics mFirebaseAnalytics;

    TextView tvPermission;

    MixpanelAPI mixpanel ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The location base class is set up in super.onCreate, before any location callback can
        // arrive here.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        Fabric.with(MLocationActivity.this, new Crashlytics());

        samplePresenter = new SamplePresenter(this);

        btnAllow = findViewById(R.id.btnAllow);
        tvPermission = findViewById(R.id.tvPermission);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString("locationpage","locationpage");
        mFirebaseAnalytics.logEvent("locationpage",params);

        mixpanel = MixpanelAPI.getInstance(getApplication(), "YOUR_MIXPANEL_TOKEN");

        mixpanel.track("MLocationActivity");


        init();

    }

    private void init() {
        locationText = findViewById(R.id.locationText);

        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });


    }


    @Override protected void onDestroy() {
        // Queued analytics events are flushed before the activity is torn down.
        mixpanel.flush();
        super.onDestroy();
        samplePresenter.destroy();
    }


    @Override
    public LocationConfiguration getLocationConfiguration() {
        // The second message is the text shown when the library asks the user to turn GPS on.
        return Configurations.defaultConfiguration("",  "Would you mind to turn GPS on?");
    }

    @Override
    public void onLocationChanged(Location location) {
        // The presenter sees every fix first, then the coordinates are saved as strings under
        // "lat" and "longi", where other screens read them back.
        samplePresenter.onLocationChanged(location);
        lat= location.getLatitude();
        longi= location.getLongitude();
        Utils.setPref(MLocationActivity.this,"lat",""+location.getLatitude());
        Utils.setPref(MLocationActivity.this,"longi",""+location.getLongitude());
        // A fix counts only when both coordinates are non-zero. Otherwise another fix is
        // requested, so the flow keeps asking until it gets a usable one.
        if(lat!=0.0 && longi!=0.0)
        {
            redirectToHomePage(lat,longi);
        }
        else {
            getLocation();
        }

    }

    /**
     * Set by the first redirect. It makes later fixes or permission callbacks no-ops, so the home
     * screen is not started twice.
     */
    private boolean isCalledOnce = false;

    private void redirectToHomePage(double lat, double longi) {
        if (isCalledOnce) return;
        isCalledOnce = true;

        dismissProgress();

        // The lat and longi arguments are not read here. The redirect only saves the premium home
        // URL as "baseUrl" before moving on.
        DemoApplication.setSharedPrefString("baseUrl", URLs.GET_HOME_DATA_PREMIUM());

        redirectToHomePageNow();
    }

    @Override
    public void onLocationFailed(int failType) {
        samplePresenter.onLocationFailed(failType);

        // location failed because the permission was denied
        if(failType == FailType.PERMISSION_DENIED) {

            Debug.e("failType","PERMISSION_DENIED" );

            // This is false when the system will not show a rationale, for example after the user
            // chose not to be asked again. The settings dialog is then the only way left to grant
            // the permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog();
            }
        }

        // The progress dialog is closed on every failure type, not only on a permission denial.
        dismissProgress();
    }

    @Override
    public void onProcessTypeChanged(int processType) {
        samplePresenter.onProcessTypeChanged(processType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrefManager mPref = new PrefManager(MLocationActivity.this);
        // The subscription flag is reloaded on each resume, so a change made on another screen is
        // picked up when the user comes back.
        isSubscribed =  mPref.getPrefrences_bool(ConstantData.isSubscribe, false);


        if(getLocationManager().isWaitingForLocation()
                && !getLocationManager().isAnyDialogShowing()){
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes a showing dialog when the activity leaves the foreground.
        dismissProgress();
    }

    private void redirectToHomePageNow() {

        dismissProgress();

         Intent mIntent = new Intent(this, MHomeBaseActivityNew.class);
        startActivity(mIntent);
        // finish removes this screen from the back stack, so Back from home does not return here.
        finish();
    }

    @Override
    public String getText() {
        return locationText.getText().toString();
    }

    @Override
    public void setText(String text) {
        locationText.setText(text);
    }

    @Override
    public void updateProgress(String text) {
        // Only a dialog that is already showing gets its message changed. The call does nothing
        // before displayProgress has run.
        if (progressDialog != null && progressDialog.isShowing()){
            // update progress bar message
            progressDialog.setMessage(text);
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


    private void displayProgress(){
        // create progress bar programmatically if its not created already
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // show the dialog unless it is already showing
        if (!progressDialog.isShowing())
            progressDialog.show();


    }



    @Override
    public void onPermissionGranted(boolean isGranted) {
        // The base class handles the grant first. The UI text then changes, but the button still
        // just calls getLocation.
        super.onPermissionGranted(isGranted);

        if (isGranted) {
            btnAllow.setText("Proceed");

            tvPermission.setText("Click to proceed");

            // This covers a fix that arrived before the grant callback. Without one, the redirect
            // waits for onLocationChanged.
            if(lat!=0.0 && longi!=0.0)
            {
                redirectToHomePage(lat,longi);
            }

        }else {

          tvPermission.setText("Location permission is required");
        }
    }

    private void showPermissionDialog() {
        new MaterialDialog.Builder(MLocationActivity.this)
                .title(R.string.permission_title)
                .content(R.string.permission_msg)
                .positiveText(R.string.btn_settings)
                .negativeText(R.string.btn_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try{
                            // ask user to enable the permission
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));

                            // open the app settings; the result comes back with request code 110
                            startActivityForResult(intent,110);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110) {

            // Both coarse and fine location must be granted. If either is missing, the settings
            // dialog is shown again, so the prompt repeats until the user cancels.
            boolean hasPermission = Utils.hasPermissions(MLocationActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            if (hasPermission) {
                // A location request is started and the spinner is shown while the fix is awaited.
                // redirectToHomePage dismisses it later.
                getLocation();

                displayProgress();
            }else {
                showPermissionDialog();
            }

        }else if(requestCode == 26){

            // For request code 26 only a RESULT_OK shows the spinner. Any other result leaves the
            // screen as it is.
            if (resultCode == RESULT_OK) {

                displayProgress();

            }
        }
    }



}
