/*
 * Renders wave reflections as ovals into the backing bitmap via canvasDetails.canvas2 and then
 * copies the bitmap onto the frame canvas at waveCanvasOffsetX and halfHeight. Each oval and the
 * wave paint come from the cached item at modelState.dayStateIndex. When modelState.canvas2Counter
 * is zero, the erase and redraw are skipped and the existing bitmap is shown.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import android.graphics.Color
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * Draws waves to a backing bitmap, then draws the bitmap onto the given canvas
 */
class WavesAnimated(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(
    cacheItem = cacheItem,
    canvasDetails = canvasDetails,
    colorPalette = colorPalette,
    modelState = modelState,
    animator = animator
) {

    override fun draw(canvas: Canvas) {
        /**
         * Init
         */
        if (modelState.canvas2Counter == 0) {
            // No erase happens on this path, so the ovals last drawn into the bitmap are shown
            // again unchanged.
            canvas.drawBitmap(
                canvasDetails.backingBitmap,
                canvasDetails.waveCanvasOffsetX,
                canvasDetails.halfHeight.toFloat(),
                colorPalette.blackPaint
            )
            // The early return prevents the shared drawBitmap at the end from placing the same
            // bitmap twice.
            return
        } else {
            // Reset backing bitmap
            canvasDetails.backingBitmap.eraseColor(Color.TRANSPARENT)
            /**
             * Draw
             */
            for (i in cacheItem[modelState.dayStateIndex].animatedReflections.indices) {
                // Each oval is centred horizontally at centerY minus verticalOffset, with width as
                // its half-width, and vertically at defaultTop with height as its half-height.
                // Both are shifted into bitmap space by subtracting the placement offsets. For
                // example, defaultTop 260, height 5 and halfHeight 200 give top 55 and bottom 65.
                canvasDetails.canvas2.drawOval(
                    canvasDetails.centerY - cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset - canvasDetails.waveCanvasOffsetX,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop - cacheItem[modelState.dayStateIndex].animatedReflections[i].height - canvasDetails.halfHeight,
                    canvasDetails.centerY + cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset - canvasDetails.waveCanvasOffsetX,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop + cacheItem[modelState.dayStateIndex].animatedReflections[i].height - canvasDetails.halfHeight,
                    cacheItem[modelState.dayStateIndex].wavePaint
                )
            }
        }
        // The bitmap is placed at waveCanvasOffsetX and halfHeight, the same offsets the ovals
        // subtract, so they land at their intended canvas positions.
        canvas.drawBitmap(
            canvasDetails.backingBitmap,
            canvasDetails.waveCanvasOffsetX,
            canvasDetails.halfHeight.toFloat(),
            colorPalette.blackPaint
        )
    }
}
