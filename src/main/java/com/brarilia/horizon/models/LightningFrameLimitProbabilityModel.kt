/*
 * Keeps a process-wide lightning probability in step with draw speed and ambient mode.
 * Construction subscribes the model to both event kinds, and every handler except onAmbientEnd
 * writes the same global. The latest event therefore decides the value.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.models.constants.LIGHTNING_AMBIENT_UPDATE_PROBABILITY
import com.brarilia.horizon.models.constants.LIGHTNING_INTERACTIVE_UPDATE_PROBABILITY
import com.brarilia.horizon.models.constants.LIGHTNING_LOW_INTERACTIVE_UPDATE_PROBABILITY
import com.brarilia.horizon.models.constants.LIGHTNING_SEMI_INTERACTIVE_UPDATE_PROBABILITY
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IAmbientSubscriber
import com.brarilia.horizon.publisher.interfaces.IDrawSpeedChangedSubscriber

/**
 * Starts at the interactive probability until an event changes it.
 */
var globalLightningFrameDependentProbability: Double = LIGHTNING_INTERACTIVE_UPDATE_PROBABILITY

class LightningFrameLimitProbabilityModel(val publisher: Publisher): IDrawSpeedChangedSubscriber, IAmbientSubscriber {
    override var TAG: String

    init {
        publisher.subscribeForDrawSpeedChangedEvent(this)
        publisher.subscribeForAmbientEvent(this)
        TAG = "RainSpeedModel"
    }

    /**
     * Leaves the ambient probability in place, so it lasts until the next draw-speed event.
     */
    override fun onAmbientEnd() {
    }

    /**
     * Ambient start and the speed events share this global; whichever fires last wins.
     */
    override fun onAmbientStart() {
        globalLightningFrameDependentProbability = LIGHTNING_AMBIENT_UPDATE_PROBABILITY
    }

    override fun onHighFPSChangedEvent() {
        globalLightningFrameDependentProbability = LIGHTNING_INTERACTIVE_UPDATE_PROBABILITY
    }

    override fun onLowFPSChangedEvent() {
        globalLightningFrameDependentProbability = LIGHTNING_SEMI_INTERACTIVE_UPDATE_PROBABILITY
    }

    override fun onUltraLowFPSChangedEvent() {
        globalLightningFrameDependentProbability = LIGHTNING_LOW_INTERACTIVE_UPDATE_PROBABILITY
    }
}
