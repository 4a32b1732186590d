/* Stand-in for Google Play services (call status): written for this project, for running it off-device. */
package com.google.android.gms.common.api;

/** The status of one call; code 0 means success. */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
