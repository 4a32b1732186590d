/* Stand-in for Google Play services (fused location): in-process, for running the project off-device. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fused location on top of Android's LocationManager: the last location is the newest last
 * known fix of the GPS, network and fused providers, and updates come from listeners on those
 * providers. Without location permission the tasks fail and no success listener is called.
 */
public final class FusedLocationProviderClient {

    /** Active update requests of the process, by callback, so any client can remove them. */
    private static final Map<LocationCallback, Registration> REGISTRATIONS = new IdentityHashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        LocationManager manager = locationManager();
        Location newest = null;
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER,
                    LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
                Location location = lastKnown(manager, provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return new DoneTask<>(null, e);
        }
        return new DoneTask<>(newest, null);
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            return null; // no such provider on this device
        }
    }

    /**
     * Listens on the providers that fit the request's priority (GPS only for high accuracy) and
     * hands each fix to the callback as a LocationResult, on the given looper (the main looper
     * when null). A callback that is already registered is registered anew.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        LocationManager manager = locationManager();
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.FUSED_PROVIDER);

        Registration registration = new Registration(manager);
        List<String> existing = manager.getAllProviders();
        try {
            for (String provider : providers) {
                if (!existing.contains(provider)) {
                    continue;
                }
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                    }
                };
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
                registration.listeners.add(listener);
            }
        } catch (SecurityException e) {
            registration.unregister();
            return new DoneTask<>(null, e);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, registration);
        }
        return new DoneTask<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(callback);
        }
        if (registration != null) {
            registration.unregister();
        }
        return new DoneTask<>(null, null);
    }

    private static final class Registration {
        final LocationManager manager;
        final List<LocationListener> listeners = new ArrayList<>();

        Registration(LocationManager manager) {
            this.manager = manager;
        }

        void unregister() {
            for (LocationListener listener : listeners) {
                manager.removeUpdates(listener);
            }
            listeners.clear();
        }
    }

    /** A task that has finished, with a result or a failure; success listeners are posted. */
    private static final class DoneTask<T> extends Task<T> {
        private final T result;
        private final Exception failure;

        DoneTask(T result, Exception failure) {
            this.result = result;
            this.failure = failure;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            if (failure == null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
            }
            return this;
        }
    }
}
