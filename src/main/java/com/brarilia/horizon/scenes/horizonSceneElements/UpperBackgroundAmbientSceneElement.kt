/*
 * Fills the upper part of the canvas with the palette's black paint, a fixed rectangle that does
 * not depend on the day state.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class UpperBackgroundAmbientSceneElement(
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
        // The rectangle spans the full width and runs down to halfHeight. With width 400 and
        // halfHeight 200, it covers x from 0 to 400 and y from 0 to 200.
        canvas.drawRect(
            0.0f,
            0.0f,
            canvasDetails.width.toFloat(),
            canvasDetails.halfHeight.toFloat(),
            colorPalette.blackPaint
        )
    }
}
