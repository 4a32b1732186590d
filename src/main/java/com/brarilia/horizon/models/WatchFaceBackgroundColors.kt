/*
 * Holds a GradientColor for each of five times of day: sunrise, noon, sunset, moon and midnight.
 */
package com.brarilia.horizon.models

data class WatchFaceBackgroundColors(
    val sunriseBackgroundColor: GradientColor,
    val noonBackgroundColor: GradientColor,
    val sunsetBackgroundColor: GradientColor,
    val moonBackgroundColor: GradientColor,
    val midnightBackgroundColor: GradientColor
)
