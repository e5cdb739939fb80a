// Stand-in for the yayandroid LocationManager 2.x (not served here): one fix from Android's
// LocationManager after the location permission.
package com.yayandroid.locationmanager;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.constants.FailType;
import com.yayandroid.locationmanager.constants.ProcessType;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the location permission when missing, then listens on the enabled GPS/network
 * providers and hands the first fix to the activity. With no provider on it asks the user to
 * turn location on (request code {@link #GPS_REQUEST_CODE}).
 */
public class LocationManager {

    public static final int PERMISSION_REQUEST_CODE = 23;
    public static final int GPS_REQUEST_CODE = 26;

    private final LocationBaseActivity activity;
    private final android.location.LocationManager system;
    private boolean waiting;
    private AlertDialog dialog;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (waiting) {
                system.removeUpdates(this);
                waiting = false;
                activity.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationManager(LocationBaseActivity activity) {
        this.activity = activity;
        this.system = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isWaitingForLocation() {
        return waiting;
    }

    public boolean isAnyDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Starts a request unless one is running. */
    public void get() {
        if (waiting) {
            return;
        }
        waiting = true;
        if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fetch();
        } else {
            activity.onProcessTypeChanged(ProcessType.ASKING_PERMISSIONS);
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * The library's method also takes the permissions array; here only the request code and the
     * results are passed in.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        boolean granted = false;
        for (int result : grantResults) {
            granted |= result == PackageManager.PERMISSION_GRANTED;
        }
        activity.onPermissionGranted(granted);
        if (granted) {
            fetch();
        } else {
            fail(FailType.PERMISSION_DENIED);
        }
    }

    public void onActivityResult(int requestCode) {
        if (requestCode != GPS_REQUEST_CODE || !waiting) {
            return;
        }
        if (enabledProviders().isEmpty()) {
            fail(FailType.PROVIDERS_DISABLED);
        } else {
            fetch();
        }
    }

    /** Stops listening and closes the dialog. */
    public void cancel() {
        system.removeUpdates(listener);
        if (isAnyDialogShowing()) {
            dialog.dismiss();
        }
        waiting = false;
    }

    private void fetch() {
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(activity.getLocationConfiguration().getGpsMessage())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (d, which) -> activity.startActivityForResult(
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE))
                    .setNegativeButton(android.R.string.cancel, (d, which) -> fail(FailType.PROVIDERS_DISABLED))
                    .show();
            return;
        }
        activity.onProcessTypeChanged(providers.contains(android.location.LocationManager.GPS_PROVIDER)
                ? ProcessType.GETTING_LOCATION_FROM_GPS_PROVIDER : ProcessType.GETTING_LOCATION_FROM_NETWORK_PROVIDER);
        // The first fix from either provider ends the request, and no wait period is set, unlike
        // the library's default provider, which moves on or fails after a wait period; here the
        // request stays open until a fix arrives, cancel() runs or the activity is destroyed.
        for (String provider : providers) {
            system.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && system.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            providers.add(android.location.LocationManager.GPS_PROVIDER);
        }
        if (system.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            providers.add(android.location.LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void fail(int failType) {
        waiting = false;
        activity.onLocationFailed(failType);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
