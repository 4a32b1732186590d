/*
 * Advances the wake animation one step per compute call. While animationS is above the midpoint of
 * the start and end offsets, velocity grows by animationA; at or below the midpoint it shrinks.
 * Each step subtracts the velocity from animationS, and the end event fires on any step that
 * leaves animationS below zero.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher

class WakeAnimatorComputer (
    private val animationState: AnimationState,
    private val publisher: Publisher
) : IComputer {
    override val computerId: Int = 9
    private var animationElapsedTimeInSec = 0f

    override fun compute() {
        if (animationState.animationS > (animationState.animationOffsetStart + animationState.animationOffsetEnd) / 2f) {
            animationState.animationV += animationState.animationA
            animationState.animationS -= animationState.animationV
        } else {
            animationState.animationV -= animationState.animationA
            animationState.animationS -= animationState.animationV
            if (animationState.animationS < 0)
                publisher.fireWakeAnimationEnd()
        }
    }
}
