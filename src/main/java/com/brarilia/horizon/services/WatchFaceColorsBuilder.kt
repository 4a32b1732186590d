/*
 * Collects the watch face colours in a DSL block and turns them into a WatchFaceColors. Each
 * property reads and writes the map entry that has its name, so build reads back whatever the
 * block set and the green defaults for the rest.
 */
package com.brarilia.horizon.services

import android.graphics.Color
import com.brarilia.horizon.models.ColorRGB
import com.brarilia.horizon.models.WatchFaceColors

@WatchFaceStyleDSL
class WatchFaceColorsBuilder {
    /**
     * Any colour not set in the builder block stays green, Color.GREEN or ColorRGB(0, 255, 0).
     * Each ColorRGB default is its own object, because DayStateCacheItem scales ColorRGBs in place.
     */
    private val attributesMap = mutableMapOf<String, Any?>(
        "main" to Color.GREEN,
        "highlight" to Color.GREEN,
        "background" to Color.GREEN,
        "shadow" to Color.GREEN,
        "white" to Color.GREEN,
        "sunColorNoon" to ColorRGB(0, 255, 0),
        "sunColorSunset" to ColorRGB(0, 255, 0),
        "moonColorMidnight" to ColorRGB(0, 255, 0),
        "moonColorMoonrise" to ColorRGB(0, 255, 0)
    )

    /**
     * A property's name is its map key, and every key is seeded above, so no read finds its entry
     * missing.
     */
    var main: Int by attributesMap
    var highlight: Int by attributesMap
    var background: Int by attributesMap
    var shadow: Int by attributesMap
    var white: Int by attributesMap
    var sunColorNoon: ColorRGB by attributesMap
    var sunColorSunset: ColorRGB by attributesMap
    var moonColorMidnight: ColorRGB by attributesMap
    var moonColorMoonrise: ColorRGB by attributesMap

    /**
     * Arguments go by position, so this order must match the WatchFaceColors constructor.
     */
    fun build(): WatchFaceColors {
        return WatchFaceColors(
            main,
            highlight,
            background,
            shadow,
            white,
            sunColorNoon,
            sunColorSunset,
            moonColorMidnight,
            moonColorMoonrise
        )
    }
}
