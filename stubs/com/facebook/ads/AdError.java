// Stand-in for the Audience Network SDK (com.facebook.ads): ads never fill.
package com.facebook.ads;

/**
 * Why an ad did not load. The stand-in only ever reports "no fill".
 */
public class AdError {

    /**
     * Has no error code, unlike the SDK's AdError.
     */
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
