/*
 * Fills the lower half of the canvas with black in two bands and then draws a horizon line across
 * the middle with the dark ambient paint.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class LowerBackgroundAmbientSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // The first band runs from half height to three-quarter height, and the second from there
        // to the bottom.
        canvas.drawRect(0F, canvasDetails.halfHeight.toFloat(), canvasDetails.width.toFloat(), canvasDetails.threeQuarterHeight,
                colorPalette.blackPaint)
        canvas.drawRect(0F, canvasDetails.threeQuarterHeight, canvasDetails.width.toFloat(), canvasDetails.height.toFloat(),
                colorPalette.blackPaint)
        // The line is drawn last so it lies on top of the black bands at the half-height edge.
        canvas.drawLine(0F, canvasDetails.halfHeight.toFloat(), canvasDetails.width.toFloat(), canvasDetails.halfHeight.toFloat(), colorPalette.darkAmbientPaint)
    }
}
