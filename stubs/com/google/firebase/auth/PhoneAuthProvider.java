// Stand-in for Firebase Authentication's phone provider: issues a code per verification in this
// process and delivers it through the automatic-SMS path.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * verifyPhoneNumber issues a fresh 6-digit code for the number, then reports onCodeSent and
 * onVerificationCompleted (with that code) on the main thread.
 */
public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthProvider";

    private static PhoneAuthProvider instance;

    /** Issued verifications: verification id to {phone number, code}. */
    private static final Map<String, String[]> issued = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PhoneAuthProvider() {
    }

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    /**
     * The number must be in international form (e.g. "+15551234567"); otherwise
     * onVerificationFailed is reported.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        boolean possible;
        try {
            possible = phoneNumber != null && phoneNumber.startsWith("+")
                    && util.isPossibleNumber(util.parse(phoneNumber, null));
        } catch (NumberParseException e) {
            possible = false;
        }
        if (!possible) {
            mainHandler.post(() -> callbacks.onVerificationFailed(
                    new FirebaseException("The phone number is not valid: " + phoneNumber)));
            return;
        }

        // No SMS is sent; the code is only logged and kept in memory, and timeout, unit and
        // activity are ignored. Firebase texts the code through its servers.
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (issued) {
            // Issued codes never expire and are never removed.
            issued.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i(TAG, "code for " + phoneNumber + ": " + code);

        ForceResendingToken token = new ForceResendingToken();
        mainHandler.post(() -> callbacks.onCodeSent(verificationId, token));
        // Always reported right after onCodeSent, as if the code had been read automatically.
        // Firebase does this only when the device picks up the SMS.
        mainHandler.post(() -> callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, code)));
    }

    /** Pairs an entered code with a verification id; the id must not be null. */
    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || code == null) {
            throw new IllegalArgumentException("verificationId and code are required");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The verified number when the code is the one issued for the id, else null. */
    static String checkCode(String verificationId, String code) {
        synchronized (issued) {
            String[] entry = issued.get(verificationId);
            if (entry == null || !entry[1].equals(code)) {
                return null;
            }
            return entry[0];
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
