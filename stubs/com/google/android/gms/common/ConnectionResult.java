/* Stand-in for Google Play services (connection result): written for this project, for running it off-device. */
package com.google.android.gms.common;

/** The outcome of a failed connection, as handed to an OnConnectionFailedListener. */
public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
