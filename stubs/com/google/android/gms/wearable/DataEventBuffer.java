/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The events of one delivery. After release() it is empty. */
public final class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    public void release() {
        events.clear();
    }
}
