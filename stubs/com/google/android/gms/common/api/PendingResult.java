/* Stand-in for Google Play services (pending result): written for this project, for running it off-device. */
package com.google.android.gms.common.api;

/** A result that is handed to a callback later, on the main thread. */
public abstract class PendingResult<R> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
