// Stand-in for Firebase Authentication (firebase-auth is not served here): phone sign-in
// against the codes that PhoneAuthProvider issues in this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Signs in with a phone credential when its code is the one issued for its verification id.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private String languageCode;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Language of the verification message. */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * A complete task: the signed-in user for the issued code of the credential's verification,
     * else a FirebaseException.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // Only codes issued in this process are checked. The returned task is already complete,
        // whereas Firebase verifies with its servers asynchronously.
        String phoneNumber = PhoneAuthProvider.checkCode(credential.getVerificationId(), credential.getSmsCode());
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseException("The verification code is invalid"));
        }
        currentUser = new FirebaseUser(phoneNumber);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
