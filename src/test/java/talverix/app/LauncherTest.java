/*
 * Robolectric test of a first app launch: after host.launch, the test checks that the install
 * date, the device id and an enter_time count of 1 were saved, and that the login screen is
 * current.
 */
package talverix.app;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talverix.app.model.PrefManager;
import talverix.app.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** A first start records the install date, the device id and the open count, then asks for login. */
    @Test
    public void firstStartRecordsTheDeviceAndOpensLogin() {
        Context context = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost(false);
        host.launch();
        host.run(300);

        PrefManager prefs = new PrefManager(context);
        assertFalse(prefs.getPrefrences("InstallDate").isEmpty());
        assertFalse(prefs.getPrefrences("deviceID").isEmpty());
        // enter_time reads as 0 when unset, so 1 shows exactly one open was counted.
        assertEquals(1, Utils.getPref(context, "enter_time", 0));
        assertTrue(host.current() instanceof MLoginActivity);
    }
}
