/*
 * Sets the precipitation animation offset to the average cloud radius scaled by the tap
 * animation's progress; for example, radius 40 and progress 0.5 give an offset of 20.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IComputer

class RainAnimatedOffsetComputer (
    val modelState: ModelState,
    val canvasDetails: CanvasDetails,
    val animationState: AnimationState
) : IComputer {
    override val computerId: Int = 15
    override fun compute() {
        modelState.precipitationAnimatedOffset = canvasDetails.averageRadiusOfCloud * animationState.tapAnimationWholeProcessState
    }
}
