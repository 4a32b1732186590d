/*
 * Sets the star rotation in degrees from the animator's offsets.
 */
package com.brarilia.horizon.models.computer

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IComputer

class StarsStateComputer(
    private val modelState: ModelState,
    private val animator: AnimationState
) : IComputer {
    override val computerId = 14
    override fun compute() {
        // Each unit of the difference is one full turn, so a difference of 0.25 gives -90.
        modelState.starsRotation = (animator.animationS - animator.tapHourAnimationState) * -360f
    }
}
