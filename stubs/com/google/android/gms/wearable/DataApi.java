/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data layer of this process. Items are kept by path in one store shared by every client in
 * the process (so a settings activity and the watch face service see the same items). Each put
 * replaces the item at its path and hands every added listener one TYPE_CHANGED event for it, on
 * the main looper.
 */
public final class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public interface DataItemResult {
        Status getStatus();

        /** The item, or null when none is stored at the path. */
        DataItem getDataItem();
    }

    private static final Map<String, DataItem> ITEMS_BY_PATH = new HashMap<>();
    private static final List<DataListener> LISTENERS = new ArrayList<>();

    DataApi() {
    }

    /** Looks the item up by the uri's path; the uri's authority (node id) is not compared. */
    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        DataItem item;
        synchronized (ITEMS_BY_PATH) {
            item = ITEMS_BY_PATH.get(uri.getPath());
        }
        return new PostedResult<>(result(item));
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Uri uri = new Uri.Builder()
                .scheme("wear")
                .authority(NodeApi.LOCAL_NODE_ID)
                .path(request.path)
                .build();
        DataItem item = new DataItem(uri, request.dataMap);
        List<DataListener> listeners;
        synchronized (ITEMS_BY_PATH) {
            ITEMS_BY_PATH.put(uri.getPath(), item);
        }
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (DataListener listener : listeners) {
            DataEventBuffer buffer = new DataEventBuffer(
                    Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item)));
            mainHandler.post(() -> listener.onDataChanged(buffer));
        }
        return new PostedResult<>(result(item));
    }

    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
        return new PostedResult<>(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
        return new PostedResult<>(new Status(0));
    }

    private static DataItemResult result(DataItem item) {
        Status status = new Status(0);
        return new DataItemResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public String toString() {
                return "DataItemResult{status=" + status + ", dataItem=" + item + "}";
            }
        };
    }
}
