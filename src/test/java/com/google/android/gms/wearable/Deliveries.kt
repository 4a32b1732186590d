package com.google.android.gms.wearable

import android.net.Uri

/** One event of the given type, as the data layer would hand it to a listener. */
fun delivery(type: Int, path: String, dataMap: DataMap) =
    DataEventBuffer(listOf(DataEvent(type, DataItem(Uri.parse("wear://local$path"), dataMap))))

/** Empties the process's data layer, as on a device that has stored no item yet. */
fun clearDataItems() =
    (DataApi::class.java.getDeclaredField("ITEMS_BY_PATH").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
