/*
 * Groups the colors, dimensions, background image and background colors that together describe an
 * analog watch face's look.
 */
package com.brarilia.horizon.models

data class AnalogWatchFaceStyle(
    val watchFaceColors: WatchFaceColors,
    val watchFaceDimensions: WatchFaceDimensions,
    /**
     * Watch background asset parts
     */
    val watchFaceBackgroundImage: WatchFaceBackgroundImage,
    val watchFaceBackgroundColors: WatchFaceBackgroundColors
)
