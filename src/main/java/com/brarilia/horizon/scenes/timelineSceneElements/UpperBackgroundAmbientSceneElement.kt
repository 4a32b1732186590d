/*
 * Paints the upper half of the canvas with the palette's black paint as an ambient-mode backdrop,
 * through the base class draw hook.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.scenes.horizonSceneElements.SceneElementBase

class UpperBackgroundAmbientSceneElement(cacheItem: List<DayStateCacheItem>,
                                         canvasDetails: CanvasDetails,
                                         colorPalette: ColorPalette,
                                         modelState: ModelState,
                                         animator: AnimationState)
    : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * The rectangle spans x from 0 to width and y from 0 to halfHeight, so a 400 by 400 canvas
     * with halfHeight 200 gets its top 400 by 200 band filled.
     */
    override fun draw(canvas: Canvas){
        canvas.drawRect(0f, 0f, canvasDetails.width.toFloat(), canvasDetails.halfHeight.toFloat(), colorPalette.blackPaint)
    }
}
