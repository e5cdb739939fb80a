/*
 * Robolectric tests of MLocationActivity's permission and location flow. Each test starts the
 * screen, clicks btnAllow and answers the permission request through the host. It then either
 * delivers a location fix with host.fix or inspects the settings dialog. Results are checked in
 * the lat and longi prefs and by which activity is current, with waitFor polling under a
 * ten-second wall-clock cap.
 */
package talverix.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import talverix.app.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * The application context is used both for reading prefs and for building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost(false);

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Allow, permission granted, a GPS fix: lat/longi stored and the home screen opens. */
    @Test
    public void fixIsStoredAndHomeOpens() {
        open();
        host.click("btnAllow");
        host.answerPermissions(true);
        host.run(300);
        // The fix is delivered only after the grant has been processed by the run of 300, so the
        // activity's request is already waiting for it.
        host.fix(12.97, 77.59);
        waitFor(() -> host.current() instanceof MHomeBaseActivityNew);

        assertEquals("12.97", Utils.getPref(context, "lat", ""));
        assertEquals("77.59", Utils.getPref(context, "longi", ""));
    }

    /** A fix of 0.0 is stored but does not open home; the request runs again for a real fix. */
    @Test
    public void zeroFixWaitsForAnother() {
        MLocationActivity location = open();
        host.click("btnAllow");
        host.answerPermissions(true);
        host.run(300);
        // A latitude of exactly 0.0 with a real longitude is stored as "0.0" but leaves the screen
        // open. The later fix of 12.97 opening home shows the request was still listening.
        host.fix(0.0, 77.59);
        host.run(500);

        assertEquals("0.0", Utils.getPref(context, "lat", ""));
        assertFalse(location.isFinishing());
        assertTrue(host.current() instanceof MLocationActivity);
        host.fix(12.97, 77.59);
        waitFor(() -> host.current() instanceof MHomeBaseActivityNew);
    }

    /** A denied permission offers the app's settings page through a dialog. */
    @Test
    public void deniedOffersSettings() {
        MLocationActivity location = open();
        host.click("btnAllow");
        host.answerPermissions(false);
        // Idling the main looper runs every task that is due, so the denial dialog is showing
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.btn_settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The "" default being returned shows no latitude was stored after the denial.
        assertEquals("", Utils.getPref(context, "lat", ""));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent the location screen started for a result when the positive button was
        // clicked. The test expects request code 110 and the package-scheme URI of this app's
        // details page.
        ShadowActivity.IntentForResult settings = shadowOf(location).getNextStartedActivityForResult();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.fromParts("package", context.getPackageName(), null), settings.intent.getData());
        assertEquals(110, settings.requestCode);
    }

    private MLocationActivity open() {
        return (MLocationActivity) host.start(new Intent(context, MLocationActivity.class), -1);
    }

    private void waitFor(BooleanSupplier done) {
        // A ten-second wall-clock cap; the final assert fails the test if the condition never
        // became true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
