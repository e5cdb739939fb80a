/*
 * Robolectric tests of phone sign-in on MLoginActivity, reached through the launcher as on a first
 * start. A test types the number, clicks btn_login and waits for the screen to finish or the
 * failure toast to appear. The code actually issued is read back from the "PhoneAuthProvider" log
 * tag, and the posted login record from TestServer.savedRecords. recordFor looks only at records
 * added after the count taken before sign-in, so records from earlier tests are ignored.
 */
package talverix.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import talverix.app.model.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost(false);

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** A 10-digit number gets a code, the PIN fills and signs in, prefs saved, record posted, RESULT_OK. */
    @Test
    public void phoneNumberSignsInAndPostsTheRecord() {
        MLoginActivity login = openLogin();
        // Counts the saved records before sign-in, so recordFor can skip older entries.
        int before = TestServer.get().savedRecords().size();
        // The expected mobile is the country field's text followed by the ten digits. It is
        // compared with the mobno pref and with the record's mobile field.
        String mobile = country() + "9876543210";
        host.type("edit_login_phoneno", "9876543210");
        host.click("btn_login");
        // Waiting for isFinishing means sign-in completed and the result was set before the prefs
        // and the record are checked.
        waitFor(login::isFinishing);

        // The PIN field holding the issued code shows that the automatic fill, not typing, signed
        // in.
        assertEquals(issuedCode(mobile), login.otp_view.getText().toString());
        PrefManager prefs = new PrefManager(context);
        assertTrue(prefs.getPrefrences_bool("isLogin", false));
        assertEquals(mobile, prefs.getPrefrences("mobno"));
        Map<String, String> record = recordFor(mobile, before);
        assertNotNull(record);
        assertEquals(prefs.getPrefrences("deviceID"), record.get("imei"));
        // totalOpen "1" matches the single launch done in openLogin.
        assertEquals("1", record.get("totalOpen"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        host.run(300);
        assertTrue(host.current() instanceof MLocationActivity);
    }

    /** The number is verified with the code of the country picked in the picker. */
    @Test
    public void pickedCountryCodeIsVerified() {
        MLoginActivity login = openLogin();
        host.click("edit_login_country");
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is chosen by its label's index, so the test does not depend on where India sits
        // in the list. The field then shows "India (91)", while the saved number uses "+91".
        picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf("India (+91)"));
        assertEquals("India (91)", country());
        host.type("edit_login_phoneno", "9876543212");
        host.click("btn_login");
        waitFor(login::isFinishing);

        assertEquals("+919876543212", new PrefManager(context).getPrefrences("mobno"));
    }

    /** A number of other than 10 digits is refused on the field and no code is sent. */
    @Test
    public void shortNumberIsRefused() {
        MLoginActivity login = openLogin();
        // Nine digits, one short of the ten required.
        host.type("edit_login_phoneno", "987654321");
        host.click("btn_login");
        host.run(300);

        assertEquals("Enter Valid Mobile Number", String.valueOf(login.edit_mobno.getError()));
        // A null mVerificationId, a hidden lyout_timeout and an enabled btn_login together show
        // that no code request was started.
        assertNull(login.mVerificationId);
        assertEquals(View.GONE, login.lyout_timeout.getVisibility());
        assertTrue(login.btn_login.isEnabled());
    }

    /** A wrong PIN in the field when it is submitted does not sign in and lets the user retry. */
    @Test
    public void wrongPinDoesNotSignIn() {
        MLoginActivity login = openLogin();
        int before = TestServer.get().savedRecords().size();
        String mobile = country() + "9876543211";
        host.type("edit_login_phoneno", "9876543211");
        host.click("btn_login");
        // Step the main thread until the automatic SMS has filled the PIN field; the field submits
        // its text when its pop-in animation ends, so the user's wrong code replaces it first.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Stepping one task at a time, at most 200, stops right after the field reaches 6
        // characters, before the submit that waits on the animation has run.
        for (int i = 0; i < 200 && login.otp_view.length() < 6; i++) {
            main.runOneTask();
        }
        String code = issuedCode(mobile);
        assertEquals(code, login.otp_view.getText().toString());
        // Changes only the first digit (1 becomes 2, anything else becomes 1), so the typed code
        // keeps its 6-digit length but differs from the issued one, e.g. "123456" becomes
        // "223456".
        host.type("txt_pin_entry", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        waitFor(() -> "Fail To Verify".equals(ShadowToast.getTextOfLatestToast()));
        host.run(500);

        // After the failure: not signed in, both inputs enabled again, the progress dialog hidden,
        // the screen still open, and no record posted.
        assertFalse(new PrefManager(context).getPrefrences_bool("isLogin", false));
        assertTrue(login.btn_login.isEnabled());
        assertTrue(login.edit_mobno.isEnabled());
        assertFalse(login.progressDialog.isShowing());
        assertFalse(login.isFinishing());
        assertNull(recordFor(mobile, before));
    }

    /** The launcher opens the login screen, as on a first start. */
    private MLoginActivity openLogin() {
        host.launch();
        host.run(300);
        return (MLoginActivity) host.current();
    }

    private String country() {
        return ((TextView) host.find("edit_login_country")).getText().toString();
    }

    /** The code the sign-in stand-in issued for the number (its log stands in for the SMS). */
    private static String issuedCode(String mobile) {
        String code = null;
        // Scans every log line for the tag and keeps the last match, so a later code for the same
        // number wins. The code is the text after the last space.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            if (item.msg.startsWith("code for " + mobile + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        assertNotNull("no code issued for " + mobile, code);
        return code;
    }

    /** The record saved for the mobile since the server held `from` records. */
    private static Map<String, String> recordFor(String mobile, int from) {
        List<Map<String, String>> records = TestServer.get().savedRecords();
        // Starts at index from and returns the first record whose mobile matches, or null when
        // none does.
        for (int i = from; i < records.size(); i++) {
            if (mobile.equals(records.get(i).get("mobile"))) {
                return records.get(i);
            }
        }
        return null;
    }

    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // A ten-second wall-clock cap; the final assert fails the test if the condition never
        // became true.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
