/*
 * Holds the inputs shared by the scene elements built on it: per-day-state cache items, canvas
 * geometry, palette, model state and animator. The constructor stores each once in a protected val
 * whose reference cannot change afterwards.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.ISceneElement

abstract class SceneElementBase : ISceneElement {
    // The cached items of each day state
    protected val cacheItem: List<DayStateCacheItem>

    constructor(
        cacheItem: List<DayStateCacheItem>,
        canvasDetails: CanvasDetails,
        colorPalette: ColorPalette,
        modelState: ModelState,
        animator: AnimationState
    ) {
        // Subclasses read cacheItem[modelState.dayStateIndex], so the list needs an entry for
        // every day-state index.
        this.cacheItem = cacheItem
        this.canvasDetails = canvasDetails
        this.colorPalette = colorPalette
        this.modelState = modelState
        this.animator = animator
    }

    protected val canvasDetails: CanvasDetails

    protected val colorPalette: ColorPalette

    protected val modelState: ModelState

    protected val animator: AnimationState
}
