// Stand-in for Firebase Authentication: a verification id paired with a code.
package com.google.firebase.auth;

/**
 * Not an AuthCredential here, unlike Firebase's.
 */
public class PhoneAuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
