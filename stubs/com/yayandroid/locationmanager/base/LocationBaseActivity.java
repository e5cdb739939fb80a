// Stand-in for the yayandroid LocationManager 2.x (not served here): an activity that gets one
// location fix through getLocation().
package com.yayandroid.locationmanager.base;

import android.content.Intent;
import android.location.Location;

import androidx.appcompat.app.AppCompatActivity;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

/**
 * getLocation() asks for the permission if needed (onPermissionGranted), then delivers one fix
 * (onLocationChanged) or a failure (onLocationFailed with a FailType).
 */
public abstract class LocationBaseActivity extends AppCompatActivity {

    private LocationManager locationManager;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int failType);

    /** A ProcessType step was reached. */
    public void onProcessTypeChanged(int processType) {
    }

    /** The answer to the permission request. */
    public void onPermissionGranted(boolean isGranted) {
    }

    protected LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = new LocationManager(this);
        }
        return locationManager;
    }

    protected void getLocation() {
        getLocationManager().get();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getLocationManager().onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The library's manager also receives the result code and data; here only the request code
        // is forwarded, so the providers are checked again even when the user backs out of the
        // settings screen.
        getLocationManager().onActivityResult(requestCode);
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.cancel();
        }
        super.onDestroy();
    }
}
