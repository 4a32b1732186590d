/*
 * Draws the sun as an oval whose vertical place follows the current day state, reading sunState
 * and sunPaint from the cached item at modelState.dayStateIndex.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * Draw the sun
 */
class SunSceneElement(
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
        // sunState is scaled by the canvas height. For example, 0.25 on a 400-pixel-high canvas
        // puts the top at 100, and sunHeight is then added for the bottom, so the oval keeps a
        // fixed size as it moves.
        val sunTop = cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height
        val sunBottom: Float =
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height + canvasDetails.sunHeight
        canvas.drawOval(
            canvasDetails.sunLeft,
            sunTop,
            canvasDetails.sunRight,
            sunBottom,
            cacheItem[modelState.dayStateIndex].sunPaint
        )
    }

}
