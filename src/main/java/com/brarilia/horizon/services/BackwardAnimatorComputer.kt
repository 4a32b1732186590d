/*
 * Drives the backward tap animation from wall-clock time and writes the derived progress values
 * into the shared AnimationState. During the first timeOfAnimation seconds the position s falls
 * from 1 as 1 - a·t²/2, for example a = 1 and t = 0.5 give s = 0.875. After that s follows 0.5 +
 * (-v + a·τ/2)·τ, where τ is the time past the first phase. Once elapsed time exceeds twice
 * timeOfAnimation, every call fires the backward-animation end event.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher

import kotlin.math.max

class BackwardAnimatorComputer(
    private val animator: AnimationState,
    private val publisher: Publisher,
) : IComputer
{
    override val computerId  = 8
    private var animationElapsedTimeInSec = 0f

    override fun compute() {
        // Elapsed time is measured from the start time stored on the animator, so compute must be
        // called after that start time is set.
        animationElapsedTimeInSec = (System.currentTimeMillis() - animator.animationStartTimeInMillis) / 1000.0f

        animator.s = 1f + animator.a * 0.5f * -1f * animationElapsedTimeInSec * animationElapsedTimeInSec

        if(animationElapsedTimeInSec > animator.timeOfAnimation)
        {
            val time = animationElapsedTimeInSec - animator.timeOfAnimation
            val averageVelocity = -animator.v + animator.a * time * 0.5f
            animator.s = 0.5f + averageVelocity * time
        }

        // Dividing by the target state again reduces the whole-process state to s, provided the
        // target state is non-zero.
        animator.tapHourAnimationState = (animator.tapHourTargetState * animator.s)
        animator.tapAnimationWholeProcessState = animator.tapHourAnimationState / animator.tapHourTargetState
        animator.tapAnimationWholeProcessStateInverted = 1f - animator.tapAnimationWholeProcessState
        // Counts only the part of progress above one half, for example s = 0.875 gives 0.375 and
        // any s at or below 0.5 gives 0.
        animator.tapAnimationWholeProcessStateOffsettedAndMax05 = max(animator.tapAnimationWholeProcessState - 0.5f, 0f)

        if (animationElapsedTimeInSec > animator.timeOfAnimation * 2)
        { publisher.fireBackwardAnimationEnd() }
    }
}
