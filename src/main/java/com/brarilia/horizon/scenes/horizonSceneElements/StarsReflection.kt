package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import android.graphics.Rect
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * A class to handle the star reflection on the lower half of the canvas
 */
class StarsReflection(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * Lower-half counterpart of Stars: same alpha skip and rotation check, but with the inverted
     * bitmap and alphaPaintReflection.
     */
    override fun draw(canvas: Canvas) {
        // Skip drawing if the stars are invisible
        if (cacheItem[modelState.dayStateIndex].alphaPaint.alpha == 0) return
        if (modelState.starsRotation != 0f) {
            canvas.save()
            // Clipping before rotating keeps the clip axis-aligned, so the rotated bitmap never
            // reaches into the upper half.
            canvas.clipRect(lowerClipRect)
            // Rotate in the opposite direction for the reflection
            canvas.rotate(-modelState.starsRotation, canvasDetails.centerX, canvasDetails.centerY)
            // Draw the reflected stars
            canvas.drawBitmap(
                colorPalette.starsBackgroundBitmapInverted,
                0f,
                0f,
                cacheItem[modelState.dayStateIndex].alphaPaintReflection
            )
            canvas.restore()
        } else {
            canvas.save()
            canvas.clipRect(lowerClipRect)
            // Draw the reflected stars without rotation
            canvas.drawBitmap(
                colorPalette.starsBackgroundBitmapInverted,
                0f,
                0f,
                cacheItem[modelState.dayStateIndex].alphaPaintReflection
            )
            canvas.restore()
        }
    }

    /**
     * Rect bottoms are exclusive, so Stars.upperClipRect ending at halfHeight and this one
     * starting there meet with no gap and no shared row.
     */
    val lowerClipRect: Rect =
        Rect(
            0,
            canvasDetails.halfHeight,
            canvasDetails.width,
            canvasDetails.height
        )
}
