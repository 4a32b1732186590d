/*
 * Draws the moon as an oval whose vertical place comes from the cached moon state for the current
 * day state, first with the black paint and then with the ambient paint.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class MoonAmbientSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // moonState is a fraction of the canvas height: for example, 0.25 on a 400-pixel canvas
        // puts the top at 100 and the bottom at 100 plus moonHeight.
        canvas.drawOval(canvasDetails.moonLeft,
                cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height,
                canvasDetails.moonRight,
                cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height + canvasDetails.moonHeight,
                colorPalette.blackPaint)
        // The same bounds are drawn again, so ambientPaint lands on top of the black pass.
        canvas.drawOval(canvasDetails.moonLeft,
                cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height,
                canvasDetails.moonRight,
                cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height + canvasDetails.moonHeight,
                colorPalette.ambientPaint)
    }
}
