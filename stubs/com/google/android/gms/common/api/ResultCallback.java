/* Stand-in for Google Play services (result callback): written for this project, for running it off-device. */
package com.google.android.gms.common.api;

/** Receives the result of a PendingResult, on the main thread. */
public interface ResultCallback<R> {
    void onResult(R result);
}
