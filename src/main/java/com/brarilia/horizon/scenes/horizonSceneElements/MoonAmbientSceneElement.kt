/*
 * Draws the ambient moon as an oval with fixed left and right edges and a vertical place taken
 * from the current cache entry's moonState.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class MoonAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // The top is moonState times canvas height and the bottom adds moonHeight; moonState 0.5,
        // height 400 and moonHeight 40 give 200 to 240.
        canvas.drawOval(canvasDetails.moonLeft, cacheItem[modelState.dayStateIndex].moonState *
                canvasDetails.height, canvasDetails.moonRight,
            cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height +
                    canvasDetails.moonHeight, colorPalette.blackPaint)
        // Same bounds as the blackPaint oval, drawn second so the ambientPaint pass lies on top of
        // it.
        canvas.drawOval(canvasDetails.moonLeft, cacheItem[modelState.dayStateIndex].moonState *
                canvasDetails.height, canvasDetails.moonRight,
            cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height +
                    canvasDetails.moonHeight, colorPalette.ambientPaint)
    }
}
