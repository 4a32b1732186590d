/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import android.net.Uri;

/** One stored item: its uri (wear://<nodeId><path>) and its DataMap, which is never changed. */
public final class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
