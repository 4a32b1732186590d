/*
 * Draws the upper background bitmap cached for the current day state into
 * canvasDetails.upperBackgroundRect.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class UpperBackgroundSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(
    cacheItem,
    canvasDetails,
    colorPalette,
    modelState,
    animator
) {

    override fun draw(canvas: Canvas) {
        // A null source rect takes the whole bitmap and scales it to fill the destination rect,
        // and a null paint draws it with default settings.
        canvas.drawBitmap(
            cacheItem[modelState.dayStateIndex].upperBackgroundBitmap,
            null,
            canvasDetails.upperBackgroundRect,
            null
        )
    }
}
