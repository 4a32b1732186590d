/*
 * Draws the sun as an oval whose vertical position follows the sunState of the cache entry at
 * modelState.dayStateIndex. The same oval is drawn twice, first in black and then in the ambient
 * paint.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class SunAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : com.brarilia.horizon.scenes.horizonSceneElements.SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // The top is sunState times the canvas height; with sunState 0.25 and height 400 the oval
        // spans y 100 to 100 + sunHeight. Drawing black first means any part the ambient paint
        // leaves uncovered shows black, not the layers beneath.
        canvas.drawOval(
            canvasDetails.sunLeft,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height,
            canvasDetails.sunRight,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height + canvasDetails.sunHeight,
            colorPalette.blackPaint
        )
        canvas.drawOval(
            canvasDetails.sunLeft,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height,
            canvasDetails.sunRight,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height + canvasDetails.sunHeight,
            colorPalette.ambientPaint
        )
    }
}
