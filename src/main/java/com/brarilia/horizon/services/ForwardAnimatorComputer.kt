/*
 * Advances a tap-started hour animation on each compute call, turning the time since
 * animationStartTimeInMillis into a progress value s on the shared AnimationState. s grows as
 * 0.5·a·t² up to timeOfAnimation, then follows a slowing curve starting from 0.5. The values
 * derived from s are written alongside it.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher

class ForwardAnimatorComputer(
    private val animationState: AnimationState,
    private val publisher: Publisher): IComputer {

    override val computerId = 7
    private var animationElapsedTimeInSec: Float = 0f

    override fun compute() {
        animationElapsedTimeInSec = (System.currentTimeMillis() - animationState.animationStartTimeInMillis) / 1000f;
        animationState.s = animationElapsedTimeInSec * animationElapsedTimeInSec * animationState.a * 0.5f;
        if (animationElapsedTimeInSec > animationState.timeOfAnimation) {
            // For example, with a = 4, timeOfAnimation = 0.5 and v = 2, s is 0.5 at t = 0.5 and (2
            // − 4·0.5·0.5)·0.5 + 0.5 = 1 at t = 1.
            animationState.s = (animationState.v - animationState.a * (animationElapsedTimeInSec - animationState.timeOfAnimation) * 0.5f) * (animationElapsedTimeInSec - animationState.timeOfAnimation) + (0.5f);
        }

        animationState.tapHourAnimationState = animationState.tapHourTargetState * animationState.s

        animationState.tapAnimationWholeProcessState = animationState.tapHourAnimationState / animationState.tapHourTargetState;
        animationState.tapAnimationWholeProcessStateInverted = (1) - animationState.tapAnimationWholeProcessState

        animationState.tapAnimationWholeProcessStateOffsettedAndMax05 = Math.max(animationState.tapAnimationWholeProcessState - 0.5f, 0f);

        if(animationElapsedTimeInSec > animationState.timeOfAnimation * 2) {
            // This fires on every compute call once elapsed time exceeds twice timeOfAnimation.
            publisher.fireForwardAnimationEnd()
        }
    }
}
