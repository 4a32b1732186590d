/*
 * Covers the upper half of the canvas with the palette's black paint, using the same rectangle as
 * the ambient variant.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class UpperBackgroundSceneElement(cacheItem: List<DayStateCacheItem>,
                                      canvasDetails: CanvasDetails,
                                      colorPalette: ColorPalette,
                                      modelState: ModelState,
                                      animator: AnimationState) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * Only width and halfHeight are read, so the band depends solely on canvas size and the paint,
     * not on day state or animation.
     */
    override fun draw(canvas: Canvas){
        canvas.drawRect(0f, 0f, canvasDetails.width.toFloat(), canvasDetails.halfHeight.toFloat(), colorPalette.blackPaint)
    }
}
