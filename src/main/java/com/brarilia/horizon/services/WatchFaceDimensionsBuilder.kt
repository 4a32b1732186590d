/*
 * Gathers the hand ratios and shadow radius in a DSL block, through a map keyed by property name,
 * and builds a WatchFaceDimensions from them.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.WatchFaceDimensions

@WatchFaceStyleDSL
class WatchFaceDimensionsBuilder {
    /**
     * Any dimension not set in the builder block stays 0.
     */
    private val attributesMap = mutableMapOf<String, Any?>(
        "hourHandRadiusRatio" to 0f,
        "minuteHandRadiusRatio" to 0f,
        "secondHandRadiusRatio" to 0f,
        "shadowRadius" to 0f
    )

    var hourHandRadiusRatio: Float by attributesMap
    var minuteHandRadiusRatio: Float by attributesMap
    var secondHandRadiusRatio: Float by attributesMap
    var shadowRadius: Float by attributesMap

    /**
     * Arguments go by position, so this order must match the constructor: three ratios, then
     * shadowRadius.
     */
    fun build(): WatchFaceDimensions {
        return WatchFaceDimensions(
            hourHandRadiusRatio,
            minuteHandRadiusRatio,
            secondHandRadiusRatio,
            shadowRadius
        )
    }
}
