/*
 * Draws the full star bitmap at the canvas origin with the ambient alpha paint of the cache entry
 * at modelState.dayStateIndex, with no clip, rotation or transparency skip.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class StartsAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // The canvas state is never changed here, so no save/restore pair is needed.
        canvas.drawBitmap(
            colorPalette.starsBackgroundBitmap,
            0f,
            0f,
            cacheItem[modelState.dayStateIndex].alphaAmbientPaint
        )
    }
}
