// Stand-in for the yayandroid LocationManager 2.x (not served here): the texts a location request
// shows.
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {

    private final String rationalMessage;
    private final String gpsMessage;

    LocationConfiguration(String rationalMessage, String gpsMessage) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
    }

    /** Why the permission is needed (kept, not shown). */
    public String getRationalMessage() {
        return rationalMessage;
    }

    /** Asks the user to turn location on when no provider is on. */
    public String getGpsMessage() {
        return gpsMessage;
    }
}
