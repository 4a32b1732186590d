/* Stand-in for Google Play services (fused location): in-process, for running the project off-device. */
package com.google.android.gms.location;

import android.content.Context;

/** Entry point of the location APIs. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
