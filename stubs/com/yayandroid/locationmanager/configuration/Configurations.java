// Stand-in for the yayandroid LocationManager 2.x (not served here): configuration factory.
package com.yayandroid.locationmanager.configuration;

public final class Configurations {

    private Configurations() {
    }

    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        // Keeps only the two texts, unlike the library's default configuration, which also sets up
        // Google Play Services and provider settings.
        return new LocationConfiguration(rationalMessage, gpsMessage);
    }
}
