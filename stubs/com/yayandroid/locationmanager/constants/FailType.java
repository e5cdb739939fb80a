// Stand-in for the yayandroid LocationManager 2.x (not served here): why a location request failed.
package com.yayandroid.locationmanager.constants;

public final class FailType {

    /** The location permission was denied. */
    public static final int PERMISSION_DENIED = 2;
    /** No location provider is turned on, and the user did not turn one on. */
    public static final int PROVIDERS_DISABLED = 3;

    private FailType() {
    }
}
