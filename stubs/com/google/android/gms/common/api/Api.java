/* Stand-in for Google Play services (API handle): written for this project, for running it off-device. */
package com.google.android.gms.common.api;

/** Names one API a GoogleApiClient is built with, e.g. Wearable.API. */
public final class Api {
}
