/*
 * Groups the watch face's integer colors with ColorRGB values for the sun and moon phases.
 */
package com.brarilia.horizon.models

data class WatchFaceColors(
    val main: Int,
    val highlight: Int,
    val background: Int,
    val shadow: Int,
    val white: Int,
    val sunColorNoon: ColorRGB,
    val sunColorSunset: ColorRGB,
    val moonColorMidnight: ColorRGB,
    val moonColorMoonrise: ColorRGB
)
