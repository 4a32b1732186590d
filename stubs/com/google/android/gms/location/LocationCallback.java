/* Stand-in for Google Play services (fused location): in-process, for running the project off-device. */
package com.google.android.gms.location;

/** Receives location updates requested through FusedLocationProviderClient. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
