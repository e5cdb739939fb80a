// Stand-in for the yayandroid LocationManager 2.x (not served here): the step a location request
// is at.
package com.yayandroid.locationmanager.constants;

public final class ProcessType {

    public static final int ASKING_PERMISSIONS = 1;
    public static final int GETTING_LOCATION_FROM_GPS_PROVIDER = 2;
    public static final int GETTING_LOCATION_FROM_NETWORK_PROVIDER = 3;

    private ProcessType() {
    }
}
