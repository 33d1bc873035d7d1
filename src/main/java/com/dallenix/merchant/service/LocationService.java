package com.dallenix.merchant.service;

import android.content.Context;
import android.location.LocationManager;

/**
 * The app's handle on the system location service. It only holds the LocationManager: nothing
 * requests location updates, so no location permission is needed to create it.
 */
public class LocationService {

    private final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
