/*
 * Keeps a process-wide lightning frame limit in step with draw-speed events. The model subscribes
 * itself to the publisher on construction, and each of the three speed events overwrites the
 * global with its matching constant.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.models.constants.LIGHTNING_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
import com.brarilia.horizon.models.constants.LIGHTNING_LOW_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
import com.brarilia.horizon.models.constants.LIGHTNING_SEMI_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IDrawSpeedChangedSubscriber

/**
 * Shared mutable value read elsewhere; it stays 4 until the first draw-speed event arrives.
 */
var globalLightningFrameLimit = 4

class LightningFrameLimitModel(val publisher: Publisher): IDrawSpeedChangedSubscriber {
    override var TAG: String

    init {
        publisher.subscribeForDrawSpeedChangedEvent(this)
        TAG = "RainSpeedModel"
    }

    override fun onHighFPSChangedEvent() {
        globalLightningFrameLimit = LIGHTNING_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
    }

    override fun onLowFPSChangedEvent() {
        globalLightningFrameLimit = LIGHTNING_SEMI_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
    }

    override fun onUltraLowFPSChangedEvent() {
        globalLightningFrameLimit = LIGHTNING_LOW_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
    }

}
