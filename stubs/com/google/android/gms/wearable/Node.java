/* Stand-in for Google Play services (Wearable nodes): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

/** A device in the Wearable network; here only the local one exists. */
public interface Node {
    String getId();
}
