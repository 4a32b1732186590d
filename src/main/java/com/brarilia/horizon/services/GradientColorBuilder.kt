/*
 * Builds a GradientColor from four DSL-set stops. Each stop is delegated to a map preloaded with
 * ColorRGB(0, 255, 0), so any stop left unset keeps that color.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.ColorRGB
import com.brarilia.horizon.models.GradientColor

@WatchFaceStyleDSL
class GradientColorBuilder {

    private val defaultColor = ColorRGB(0, 255, 0)
    private val attributesMap: MutableMap<String, ColorRGB> = mutableMapOf("first" to defaultColor,
        "second" to defaultColor,
        "third" to defaultColor,
        "fourth" to defaultColor)

    var first by attributesMap
    var second by attributesMap
    var third by attributesMap
    var fourth by attributesMap

    fun build(): GradientColor {
        return GradientColor(first, second, third, fourth)
    }
}
