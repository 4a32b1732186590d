/*
 * Redraws the current day state's wave reflections into the backing bitmap on every call with the
 * palette's ambient wave paint. It then places the bitmap at waveCanvasOffsetX and halfHeight by
 * translating the canvas instead of passing draw offsets.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import android.graphics.Color
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class WavesAmbientSceneElement(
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
         * Draw
         */
        // Reset backing bitmap
        canvasDetails.backingBitmap.eraseColor(Color.TRANSPARENT)
        // The bitmap was erased just above, so only this call's ovals end up in it.
        for (reflection in cacheItem[modelState.dayStateIndex].animatedReflections)
        {
            // Drawn in the offset bitmap coordinates, which match the translation applied below.
            canvasDetails.canvas2.drawOval(
                canvasDetails.centerY - reflection.width - reflection.verticalOffset - canvasDetails.waveCanvasOffsetX,
                reflection.defaultTop - reflection.height - canvasDetails.halfHeight,
                canvasDetails.centerY + reflection.width - reflection.verticalOffset - canvasDetails.waveCanvasOffsetX,
                reflection.defaultTop + reflection.height - canvasDetails.halfHeight,
                colorPalette.wavePaintAmbient
            )
        }
        // save and restore bracket the translate, so later drawing on the same canvas is not
        // shifted.
        canvas.save()
        canvas.translate(canvasDetails.waveCanvasOffsetX, canvasDetails.halfHeight.toFloat())
        // After translating by, say, (20, 200), drawing at (0, 0) puts the bitmap's corner at (20,
        // 200), which matches the offsets the ovals subtract.
        canvas.drawBitmap(
            canvasDetails.backingBitmap, 0.0f, 0.0f, colorPalette.blackPaint
        )
        canvas.restore()
    }

}
