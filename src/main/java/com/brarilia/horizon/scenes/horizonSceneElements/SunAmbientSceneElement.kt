package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * Class to handle sun in ambient mode
 */
class SunAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * The oval's top is sunState × canvas height. For example, sunState 0.25 on a height of 400
     * gives top 100 and bottom 100 + sunHeight, while left and right stay fixed. Both ovals share
     * these bounds, with black drawn first and the ambient paint over it.
     */
    override fun draw(canvas: Canvas) {
        // Draw oval from the cache, without considering if it is visible
        // Draw with black paint first
        canvas.drawOval(
            canvasDetails.sunLeft,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height,
            canvasDetails.sunRight,
            cacheItem[modelState.dayStateIndex].sunState *
                canvasDetails.height + canvasDetails.sunHeight, colorPalette.blackPaint
        )
        // Draw the ambient paint version of the sun above black
        canvas.drawOval(
            canvasDetails.sunLeft,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height,
            canvasDetails.sunRight,
            cacheItem[modelState.dayStateIndex].sunState *
                canvasDetails.height + canvasDetails.sunHeight,
            colorPalette.ambientPaint
        )
    }
}
