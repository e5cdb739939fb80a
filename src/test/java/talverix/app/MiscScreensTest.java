/*
 * Robolectric tests of smaller screens: the YouTube list and its menu, the membership restart, and
 * the payment page. Each test starts its activity through start(), which runs the host for 300
 * afterwards. Results are checked through started intents read from shadows, the current activity,
 * the loaded URL or prefs. The membership test installs a SecurityManager to intercept System.exit
 * and restores the previous one in finally.
 */
package talverix.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

import talverix.app.constant.ConstantData;
import talverix.app.model.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {

    private AppHost host;
    private Context context;

    @Before
    public void setUp() {
        TestServer.get();
        host = new AppHost(false);
        context = RuntimeEnvironment.getApplication();
    }

    /** The YouTube screen lists the videos and a tap opens the video's page outside the app. */
    @Test
    public void youTubeListOpensAVideo() {
        Activity youTube = start(YouTubeActivity.class);
        RecyclerView videos = (RecyclerView) host.find("rvHome");
        // The list is expected to hold 41 entries, with the first one's name checked below.
        assertEquals(41, videos.getAdapter().getItemCount());
        TextView name = videos.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("The Music Room - Nikhil D'Souza", name.getText().toString());

        videos.getChildAt(0).findViewById(R.id.container).performClick();
        // The next started intent is ACTION_VIEW on the watch URL, meaning the video opens outside
        // the app.
        Intent view = shadowOf(youTube).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=CEQxllZhDsA", view.getDataString());
    }

    /** The YouTube menu opens upload and the privacy text; login does nothing. */
    @Test
    public void youTubeMenuOpensUploadAndPrivacy() {
        Activity youTube = start(YouTubeActivity.class);
        host.menu("login");
        // No started intent after the login menu item shows that it starts nothing.
        assertNull(shadowOf(youTube).getNextStartedActivity());

        host.menu("upload");
        host.run(300);
        assertTrue(host.current() instanceof UploadActivity);
        assertTrue(host.texts().contains("Upload"));
        host.click("btn_back");
        host.run(300);
        // assertSame checks that btn_back returned to the same YouTube instance, not a new one.
        assertSame(youTube, host.current());

        host.menu("one");
        host.run(300);
        assertTrue(host.current() instanceof MPrivacyActivity);
        assertTrue(host.texts().contains(context.getString(R.string.privacy_text)));
    }

    /** The membership button schedules the splash screen and ends the process (restart). */
    @Test
    public void membershipRestartsTheApp() {
        start(mMemberShipActivity.class);
        // A one-element array so the anonymous class can write the exit status it saw.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exit is intercepted. checkExit records the
        // status and throws, which stops System.exit and surfaces in the catch below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            host.click("btnClickHere");
            // Reached only if the click returns without trying to exit.
            fail("the process should exit");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so the previous manager is back even if the click throws
            // something else.
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The alarm must be of type RTC, and its PendingIntent's saved intent must target
        // MSplashBaseActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(MSplashBaseActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** The payment page loads the server's page for the signed-in number; nothing subscribes. */
    @Test
    public void paymentPageLoadsForTheNumberAndLeavesTheSubscriptionUnset() {
        new PrefManager(context).savePrefrences("mobno", "+919876543210");
        start(MPaymentActivity.class);
        host.run(500);
        String url = shadowOf((WebView) host.find("webView")).getLastLoadedUrl();
        // The "+" of the saved number is URL-encoded as %2B in the mobile query parameter.
        assertEquals(TestServer.get().baseUrl() + "media_raw/Api/talverix/paytm/process.php?mobile=%2B919876543210", url);
        // Loading the page alone leaves isSubscribe at its false default.
        assertFalse(new PrefManager(context).getPrefrences_bool(ConstantData.isSubscribe, false));
    }

    private Activity start(Class<? extends Activity> type) {
        // Every screen gets a run of 300 after starting, so its first layout and loads have
        // happened before the test looks.
        Activity activity = host.start(new Intent(context, type), -1);
        host.run(300);
        return activity;
    }
}
