/*
 * Draws the moon as an oval whose vertical place and paint both come from the cache entry at
 * modelState.dayStateIndex.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class MoonSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // The top is moonState times canvas height and the bottom adds moonHeight, so moonState 0
        // puts the oval's top on the canvas's top edge.
        canvas.drawOval(canvasDetails.moonLeft, cacheItem[modelState.dayStateIndex].moonState *
                canvasDetails.height, canvasDetails.moonRight,
            cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height +
                    canvasDetails.moonHeight, cacheItem[modelState.dayStateIndex].moonPaint)
    }
}
