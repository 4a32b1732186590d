/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

/** Reads a DataItem's content as a DataMap. */
public final class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    /** Each call gives its own copy of the item's map, so changing it leaves the item as it is. */
    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem.dataMap.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
