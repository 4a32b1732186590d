/*
 * Copies the sun and moon diameter ratios for the current day-state bucket from a precomputed
 * list, and steps a counter that wraps at canvas2Limit.
 */
package com.brarilia.horizon.models.computer

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IComputer

class PlanetStateAndCanvasComputer(
    private val cacheItem: List<DayStateCacheItem>,
    private val modelState: ModelState,
    private val animator: AnimationState
) : IComputer {
    override val computerId = 13
    override fun compute() {
        // Uses the dayStateIndex written by the day-state computers, so that index must lie within
        // cacheItem's bounds.
        modelState.sunWidestVisibleDiameterRatio = cacheItem[modelState.dayStateIndex].sunWidestVisibleDiameterRatio
        modelState.moonWidestVisibleDiameterRatio = cacheItem[modelState.dayStateIndex].moonWidestVisibleDiameterRatio

        // With a limit of 3, the counter starting at 0 cycles 1, 2, 0, 1.
        modelState.canvas2Counter += 1
        modelState.canvas2Counter %= modelState.canvas2Limit
    }
}
