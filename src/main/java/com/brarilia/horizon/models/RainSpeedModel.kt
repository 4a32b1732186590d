/*
 * Keeps the shared precipitation speed list in step with the drawing rate: the model subscribes to
 * the publisher's draw-speed events when built, and each high, low or ultra-low FPS event swaps
 * the top-level list for the matching preset. Readers of fpsDependentPrecipitationSpeed see the
 * five-value default until the first such event arrives.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.models.constants.PRECIPITATION_INTERACTIVE_UPDATE_RATE_SPEED
import com.brarilia.horizon.models.constants.PRECIPITATION_LOW_INTERACTIVE_UPDATE_RATE_SPEED
import com.brarilia.horizon.models.constants.PRECIPITATION_SEMI_INTERACTIVE_UPDATE_RATE_SPEED
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IDrawSpeedChangedSubscriber

/**
 * Precipitation speeds currently in use; replaced by [RainSpeedModel]
 * whenever the drawing FPS changes.
 */
var fpsDependentPrecipitationSpeed: List<Float> = listOf(1.0f, 1.2f, 1.4f, 1.1f, 1.3f)

/**
 * Changes drawing speed of precipitation depending on FPS.
 */
class RainSpeedModel(val publisher: Publisher)
    : IDrawSpeedChangedSubscriber {

    override var TAG: String = "RainSpeedModel"

    init {
        // Subscribing inside init means that constructing the model is enough to connect it to the
        // publisher.
        publisher.subscribeForDrawSpeedChangedEvent(this)
    }

    override fun onHighFPSChangedEvent() {
        fpsDependentPrecipitationSpeed = PRECIPITATION_INTERACTIVE_UPDATE_RATE_SPEED
    }

    override fun onLowFPSChangedEvent() {
        fpsDependentPrecipitationSpeed = PRECIPITATION_SEMI_INTERACTIVE_UPDATE_RATE_SPEED
    }

    override fun onUltraLowFPSChangedEvent() {
        fpsDependentPrecipitationSpeed = PRECIPITATION_LOW_INTERACTIVE_UPDATE_RATE_SPEED
    }
}
