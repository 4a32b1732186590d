/*
 * Draws the sun as a white oval with fixed left and right edges, whose top edge is the current
 * cached day state's sunState multiplied by the canvas height.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.scenes.horizonSceneElements.SceneElementBase

class SunSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // For example, sunState 0.25 with a height of 400 gives a top of 100, and a sunHeight of
        // 40 gives a bottom of 140. dayStateIndex must fall inside cacheItem, or the list lookup
        // throws.
        canvas.drawOval(
            canvasDetails.sunLeft,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height,
            canvasDetails.sunRight,
            cacheItem[modelState.dayStateIndex].sunState * canvasDetails.height +
                    canvasDetails.sunHeight,
            colorPalette.whitePaint
        )
    }
}
