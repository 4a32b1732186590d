package com.google.android.gms.wearable

import android.net.Uri

/** One event of the given type, as the data layer would hand it to a listener. */
fun delivery(type: Int, path: String, dataMap: DataMap) =
    DataEventBuffer(listOf(DataEvent(type, DataItem(Uri.parse("wear://local$path"), dataMap))))
