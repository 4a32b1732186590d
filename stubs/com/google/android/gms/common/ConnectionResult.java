/* Stand-in for Google Play services (connection result): written for this project, for running it off-device. */
package com.google.android.gms.common;

/** The outcome of a failed connection; the in-process client never fails, so none is made. */
public final class ConnectionResult {
}
