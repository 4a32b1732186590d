/*
 * Draws the two lower background bitmaps of the cache entry at modelState.dayStateIndex into fixed
 * rectangles from canvasDetails.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class LowerBackgroundSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // A null source rectangle draws the whole bitmap scaled to the destination; bitmap1 comes
        // second, so it covers bitmap0 where the rectangles overlap.
        canvas.drawBitmap(cacheItem[modelState.dayStateIndex].lowerBackgroundBitmap0,
            null, canvasDetails.lowerBackgroundRect0, null)
        canvas.drawBitmap(cacheItem[modelState.dayStateIndex].lowerBackgroundBitmap1,
            null, canvasDetails.lowerBackgroundRect1, null)
    }
}
