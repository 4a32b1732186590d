/*
 * Collects five gradient colors inside a DSL block and turns them into a
 * WatchFaceBackgroundColors. The properties are delegated to attributesMap by name. Every key
 * starts with a gradient built from ColorRGB(0, 255, 0), so a color the block never sets still
 * reads back instead of failing the map lookup. build reads the properties in the constructor's
 * order.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.ColorRGB
import com.brarilia.horizon.models.GradientColor
import com.brarilia.horizon.models.WatchFaceBackgroundColors

@WatchFaceStyleDSL
class WatchFaceBackgroundColorsBuilder {
    private val defaultColor = ColorRGB(0, 255, 0)
    /**
     * Keys must match the property names exactly, because map delegation looks values up by
     * property name.
     */
    private val attributesMap = mutableMapOf<String, Any?>(
        "sunriseBackgroundColor" to GradientColor(defaultColor, defaultColor, defaultColor, defaultColor),
        "noonBackgroundColor" to GradientColor(defaultColor, defaultColor, defaultColor, defaultColor),
        "sunsetBackgroundColor" to GradientColor(defaultColor, defaultColor, defaultColor, defaultColor),
        "moonBackgroundColor" to GradientColor(defaultColor, defaultColor, defaultColor, defaultColor),
        "midnightBackgroundColor" to GradientColor(defaultColor, defaultColor, defaultColor, defaultColor)
    )

    var sunriseBackgroundColor: GradientColor by attributesMap
    var noonBackgroundColor: GradientColor by attributesMap
    var sunsetBackgroundColor: GradientColor by attributesMap
    var moonBackgroundColor: GradientColor by attributesMap
    var midnightBackgroundColor: GradientColor by attributesMap

    fun build(): WatchFaceBackgroundColors {
        return WatchFaceBackgroundColors(
            sunriseBackgroundColor,
            noonBackgroundColor,
            sunsetBackgroundColor,
            moonBackgroundColor,
            midnightBackgroundColor
        )
    }
}
