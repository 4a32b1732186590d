/*
 * Draws the star bitmap into the upper half of the canvas with the alpha paint of the cache entry
 * at modelState.dayStateIndex. When starsRotation is nonzero, the bitmap is turned about the
 * canvas centre inside the same clip, and save/restore keep the clip and rotation from leaking
 * into later drawing.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import android.graphics.Rect
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class Stars(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Spans rows 0 to halfHeight, so with height 400 the stars stay in rows 0 to 200 and never
     * reach the lower half, where StarsReflection draws.
     */
    val upperClipRect = Rect(0,0,canvasDetails.width,canvasDetails.halfHeight)

    override fun draw(canvas: Canvas) {
        // A fully transparent paint would draw nothing, so the bitmap draw is skipped.
        if (cacheItem[modelState.dayStateIndex].alphaPaint.alpha == 0)
            return
        // The test is an exact float comparison, and only the nonzero branch calls rotate.
        if (modelState.starsRotation == 0f) {
            canvas.apply {
                save()
                clipRect(upperClipRect)
                drawBitmap(colorPalette.starsBackgroundBitmap,0f,0f,cacheItem[modelState.dayStateIndex].alphaPaint)
                restore()
            }
        } else {
            canvas.apply {
                save()
                clipRect(upperClipRect)
                rotate(modelState.starsRotation, canvasDetails.centerX, canvasDetails.centerY)
                drawBitmap(colorPalette.starsBackgroundBitmap,0f,0f,cacheItem[modelState.dayStateIndex].alphaPaint)
                restore()
            }
        }
    }
}
