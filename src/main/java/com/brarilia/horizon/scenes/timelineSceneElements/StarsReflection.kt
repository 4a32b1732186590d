/*
 * Draws the inverted star bitmap into the lower half of the canvas with the reflection paint of
 * the cache entry at modelState.dayStateIndex, mirroring Stars. The skip test reads alphaPaint,
 * the same value Stars checks, so the sky and its reflection are skipped together. A nonzero
 * starsRotation is applied with the opposite sign about the canvas centre.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import android.graphics.Rect
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class StarsReflection(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Spans rows halfHeight to height, for example rows 200 to 400 when height is 400, which is
     * the complement of the Stars clip.
     */
    val lowerClipRect = Rect(0,canvasDetails.halfHeight,canvasDetails.width,canvasDetails.height)

    override fun draw(canvas: Canvas) {
        if (cacheItem[modelState.dayStateIndex].alphaPaint.alpha == 0)
            return
        // Exact float comparison, so rotate is called only when the rotation is nonzero.
        if (modelState.starsRotation == 0f) {
            canvas.apply {
                save()
                clipRect(lowerClipRect)
                drawBitmap(colorPalette.starsBackgroundBitmapInverted, 0f, 0f, cacheItem[modelState.dayStateIndex].alphaPaintReflection)
                restore()
            }
        } else {
            canvas.apply {
                save()
                // The clip is set before the rotation, so it stays aligned with the screen while
                // the bitmap turns beneath it.
                clipRect(lowerClipRect)
                // The reflection turns the opposite way to the sky
                rotate(-modelState.starsRotation, canvasDetails.centerX, canvasDetails.centerY)
                drawBitmap(colorPalette.starsBackgroundBitmapInverted, 0f, 0f, cacheItem[modelState.dayStateIndex].alphaPaintReflection)
                restore()
            }
        }
    }
}
