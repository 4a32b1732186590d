/*
 * DSL builder for one background image resource id. The id is delegated to a map that starts at 0,
 * so build works even when the block never sets it.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.WatchFaceBackgroundImage

@WatchFaceStyleDSL
class WatchFaceBackgroundImageBuilder {
    private val attributesMap = mutableMapOf<String, Any?>(
        "backgroundImageResource" to 0
    )
    var backgroundImageResource: Int by attributesMap

    fun build(): WatchFaceBackgroundImage {
        return WatchFaceBackgroundImage(
            backgroundImageResource
        )
    }
}
