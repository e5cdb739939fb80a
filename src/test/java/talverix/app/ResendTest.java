/*
 * Robolectric tests drive the resend-code screen against the shared TestServer, either from the
 * login screen's "Resend code" row or by starting ResendActivity directly with a "MobNo" extra.
 * Each test waits on a condition by advancing the host in 100 ms steps. It then checks result
 * codes, saved preferences, the records the server saved and the latest toast. setUp must run
 * before any launch, so that the server is up and its URL property is set before the app makes a
 * request.
 */
package talverix.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import talverix.app.model.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResendTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own host and no
     * activity carries over between tests.
     */
    private final AppHost host = new AppHost(false);

    @Before
    public void setUp() {
        // The first call starts the server and sets the talverix.server property; later calls
        // return the same server.
        TestServer.get();
    }

    /** "Resend code" on login gets a server code; the code verified signs in like the SMS does. */
    @Test
    public void serverCodeSignsIn() {
        host.launch();
        // Lets the launch settle so that host.current() is the login screen.
        host.run(300);
        MLoginActivity login = (MLoginActivity) host.current();
        // The record count before the tap, so that only records saved during this test are scanned
        // at the end.
        int before = TestServer.get().savedRecords().size();
        // The number the server files the code under: whatever country prefix the login field
        // shows, joined with the typed digits.
        String mobile = ((TextView) host.find("edit_login_country")).getText() + "5550001001";
        host.type("edit_login_phoneno", "5550001001");
        host.click("lyout_resendSMS");
        // A code existing for this number shows that the resend screen has started and its request
        // has reached the server.
        waitFor(() -> TestServer.get().codeFor(mobile) != null);
        ResendActivity resend = (ResendActivity) host.current();
        host.type("edit_otp", TestServer.get().codeFor(mobile));
        host.click("btn_verify");
        // A verified code must finish the login screen as well; waitFor fails the test if that
        // hasn't happened within 10 s.
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(resend).getResultCode());
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).getPrefrences_bool("isLogin", false));
        assertEquals(mobile, new PrefManager(RuntimeEnvironment.getApplication()).getPrefrences("mobno"));
        boolean posted = false;
        // Only the records saved after `before` are scanned; the |= keeps posted true once any of
        // them carries this mobile.
        for (Map<String, String> record : TestServer.get().savedRecords().subList(before, TestServer.get().savedRecords().size())) {
            posted |= mobile.equals(record.get("mobile"));
        }
        assertTrue(posted);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** A code the server does not accept keeps the screen without RESULT_OK. */
    @Test
    public void wrongCodeStays() {
        ResendActivity resend = open("+15550001002");
        String code = TestServer.get().codeFor("+15550001002");
        // Only the first digit changes: '1' becomes '2' and anything else becomes '1', so "4821"
        // is sent as "1821" and always differs from the server's code.
        host.type("edit_otp", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        host.click("btn_verify");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(resend.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(resend).getResultCode());
    }

    /** An empty code is refused on the field and nothing is asked of the server. */
    @Test
    public void emptyCodeIsRefused() {
        ResendActivity resend = open("+15550001003");
        host.click("btn_verify");
        // Gives a full second, so that any verify request and its toast would have arrived before
        // the checks.
        host.run(1000);

        assertEquals("Enter OTP", String.valueOf(resend.edit_otp.getError()));
        // A verify request would have answered "false" and said so.
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        assertFalse(resend.isFinishing());
    }

    /** Opens the screen as MLoginActivity's "Resend code" does and waits for the server's code and its toast. */
    private ResendActivity open(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResendActivity.class).putExtra("MobNo", mobile);
        ResendActivity resend = (ResendActivity) host.start(intent, 8978);
        // The "OTP Sent" toast shows that the screen's send request was answered and handled.
        waitFor(() -> "OTP Sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.get().codeFor(mobile) != null);
        return resend;
    }

    private void waitFor(BooleanSupplier done) {
        // The deadline is 10 s of wall-clock time; a condition that is already true returns at
        // once, and a timeout ends in the failing assert rather than in a silent pass.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
