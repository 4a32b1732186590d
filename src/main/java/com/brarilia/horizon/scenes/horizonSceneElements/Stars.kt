package com.brarilia.horizon.scenes.horizonSceneElements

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
    override fun draw(canvas: Canvas) {
        // A paint alpha of 0 draws nothing, so the save, clip and bitmap draw are skipped.
        if (cacheItem[modelState.dayStateIndex].alphaPaint.alpha == 0) return
        // The clip is set before the rotation, so it stays the unrotated upper half of the screen
        // while the bitmap turns about the canvas centre.
        if (modelState.starsRotation != 0f) {
            // rotate the canvas if star rotation has been set
            canvas.save()
            // The canvas is clipped to the upper half
            canvas.clipRect(upperClipRect)

            // Rotate the canvas and draw the background (star) image
            canvas.rotate(modelState.starsRotation, canvasDetails.centerX, canvasDetails.centerY)
            canvas.drawBitmap(
                colorPalette.starsBackgroundBitmap,
                0f,
                0f,
                cacheItem[modelState.dayStateIndex].alphaPaint
            )
            // Return previous state of the canvas
            canvas.restore()
        } else {
            canvas.save()
            // The canvas is clipped to the upper half
            canvas.clipRect(upperClipRect)

            // No rotation set, the image is drawn as is
            canvas.drawBitmap(
                colorPalette.starsBackgroundBitmap,
                0f,
                0f,
                cacheItem[modelState.dayStateIndex].alphaPaint
            )
            canvas.restore()
        }
    }

    /**
     * Built once at construction from the dimensions at that moment; the Rect does not follow
     * later changes to canvasDetails.
     */
    val upperClipRect: Rect =
        Rect(0, 0, canvasDetails.width, canvasDetails.halfHeight)
}
