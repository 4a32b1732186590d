/*
 * Draws wave reflections as ovals into the backing bitmap through canvasDetails.canvas2, then
 * places that bitmap on the frame canvas at waveCanvasOffsetX and halfHeight. The ovals and their
 * paint come from the cached item for the current dayStateIndex. While modelState.canvas2Counter
 * is zero, the bitmap is shown as it stands, without being erased or redrawn.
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
class Waves(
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
        /**
         * Init
         */
        if (modelState.canvas2Counter == 0) {
            // The bitmap still holds whatever was last drawn into it, so this frame repeats those
            // waves.
            canvas.drawBitmap(
                canvasDetails.backingBitmap,
                canvasDetails.waveCanvasOffsetX,
                canvasDetails.halfHeight.toFloat(),
                colorPalette.blackPaint
            )
            // Returning skips the erase and the final drawBitmap, which would otherwise draw the
            // bitmap a second time.
            return
        } else {
            // Reset backing bitmap
            canvasDetails.backingBitmap.eraseColor(Color.TRANSPARENT)

            /**
             * Draw
             */
            for (i in cacheItem[modelState.dayStateIndex].animatedReflections.indices) {
                // Coordinates are relative to the bitmap, so waveCanvasOffsetX and halfHeight are
                // subtracted to cancel the offset used when it is placed. For example, centerY
                // 200, width 30, verticalOffset 10 and offset 0 give left 160 and right 220.
                canvasDetails.canvas2.drawOval(
                    canvasDetails.centerY - cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset - canvasDetails.waveCanvasOffsetX,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop - cacheItem[modelState.dayStateIndex].animatedReflections[i].height - canvasDetails.halfHeight,
                    canvasDetails.centerY + cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset - canvasDetails.waveCanvasOffsetX,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop + cacheItem[modelState.dayStateIndex].animatedReflections[i].height - canvasDetails.halfHeight,
                    cacheItem[modelState.dayStateIndex].wavePaint
                )
            }
        }
        canvas.drawBitmap(
            canvasDetails.backingBitmap,
            canvasDetails.waveCanvasOffsetX,
            canvasDetails.halfHeight.toFloat(),
            colorPalette.blackPaint
        )
    }
}
