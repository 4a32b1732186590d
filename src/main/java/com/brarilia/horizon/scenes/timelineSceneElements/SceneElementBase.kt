/*
 * Holds the inputs each timeline scene element draws from: a list of per-day-state cache entries,
 * canvas geometry, the colour palette, the model state and the animation state. Subclasses read
 * these protected fields when their draw override from ISceneElement runs.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.ISceneElement

abstract class SceneElementBase(
    protected val cacheItem: List<DayStateCacheItem>,
    protected val canvasDetails: CanvasDetails,
    protected val colorPalette: ColorPalette,
    protected val modelState: ModelState,
    protected val animator: AnimationState
) : ISceneElement {
}
