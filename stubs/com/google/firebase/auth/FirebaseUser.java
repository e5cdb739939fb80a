// Stand-in for Firebase Authentication: a signed-in user.
package com.google.firebase.auth;

/**
 * Holds only a phone number, whereas Firebase's user also has a uid.
 */
public class FirebaseUser {

    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** The number verified at sign-in, as it was given to verifyPhoneNumber. */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
