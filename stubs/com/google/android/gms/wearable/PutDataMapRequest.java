/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

/** A path with a DataMap to fill in; asPutDataRequest() takes a snapshot of it. */
public final class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    /** Every put reaches the in-process store at once, so urgency changes nothing here. */
    public PutDataMapRequest setUrgent() {
        return this;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap.copy());
    }
}
