package com.brarilia.horizon.models

/**
 * The three hand sizes are ratios of the watch face radius; shadowRadius is a plain radius, not a
 * ratio.
 */
data class WatchFaceDimensions(
    val hourHandRadiusRatio: Float,
    val minuteHandRadiusRatio: Float,
    val secondHandRadiusRatio: Float,
    val shadowRadius: Float
)
