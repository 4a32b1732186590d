package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * A class to hold ambient mode version of the star sky background
 */
class StartsAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * No save or clip here, so the bitmap is not limited to the upper half as in Stars. Alpha
     * comes from alphaAmbientPaint rather than alphaPaint.
     */
    override fun draw(canvas: Canvas) {
        // Draw regardless of transparency of color cache
        canvas.drawBitmap(
            colorPalette.starsBackgroundBitmap,
            0f,
            0f,
            cacheItem[modelState.dayStateIndex].alphaAmbientPaint
        )
    }
}
