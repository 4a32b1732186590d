/*
 * Draws the inverted star bitmap into the lower half with the current entry's reflection paint on
 * every call, with no alpha skip and no rotation, unlike StarsReflection.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import android.graphics.Rect
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class StarsReflectionAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    val lowerClipRect = Rect(0,canvasDetails.halfHeight,canvasDetails.width,canvasDetails.height)

    override fun draw(canvas: Canvas) {
        canvas.apply {
            // Saving before clipping and restoring afterwards keeps the lower-half clip from
            // restricting elements drawn later on the same canvas.
            save()
            clipRect(lowerClipRect)
            drawBitmap(colorPalette.starsBackgroundBitmapInverted, 0f, 0f, cacheItem[modelState.dayStateIndex].alphaPaintReflection)
            restore()
        }
    }
}
