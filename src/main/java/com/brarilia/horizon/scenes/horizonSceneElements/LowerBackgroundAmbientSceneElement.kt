/*
 * Covers the lower part of the canvas in ambient mode with two black rectangles, from halfHeight
 * to threeQuarterHeight and from there to the bottom edge, then draws a horizon line along
 * halfHeight.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class LowerBackgroundAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        canvas.drawRect(
            0f, canvasDetails.halfHeight.toFloat(), canvasDetails.width.toFloat(),
            canvasDetails.threeQuarterHeight, colorPalette.blackPaint)
        canvas.drawRect(
            0f, canvasDetails.threeQuarterHeight, canvasDetails.width.toFloat(),
            canvasDetails.height.toFloat(), colorPalette.blackPaint)
        // Drawn after the rectangles so the line at halfHeight sits over their shared top edge
        // instead of being painted over by them.
        canvas.drawLine(
            0f, canvasDetails.halfHeight.toFloat(), canvasDetails.width.toFloat(),
            canvasDetails.halfHeight.toFloat(), colorPalette.darkAmbientPaint)
    }
}
