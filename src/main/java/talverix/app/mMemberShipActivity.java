/*
 * Shows a screen whose single button restarts the app. It schedules the splash activity to launch
 * shortly through the alarm service and then ends the current process.
 */
package talverix.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class mMemberShipActivity extends AppCompatActivity {

    private static final String TAG = "code";
    Button btnClickHere;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship);

        btnClickHere = findViewById(R.id.btnClickHere);

        btnClickHere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Schedule a restart via the splash screen, then kill the process
                Intent mStartActivity = new Intent(mMemberShipActivity.this, MSplashBaseActivity.class);
                // Fixed request code. With FLAG_CANCEL_CURRENT, an earlier matching pending intent
                // with this code is cancelled and replaced, so repeated taps leave one scheduled
                // launch.
                int mPendingIntentId = 123456;
                PendingIntent mPendingIntent = PendingIntent.getActivity(mMemberShipActivity.this, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) mMemberShipActivity.this.getSystemService(Context.ALARM_SERVICE);
                // RTC uses wall-clock time and does not wake a sleeping device. The launch is set
                // for about 100 ms from now, after the exit call below.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                System.exit(0);
            }
        });

    }
}
