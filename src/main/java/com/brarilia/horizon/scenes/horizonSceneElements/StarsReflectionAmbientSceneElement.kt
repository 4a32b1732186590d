package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import android.graphics.Rect
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * A class to hold ambient mode version of the star reflection on the lower half of the canvas
 */
class StarsReflectionAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * Unlike StarsReflection there is no alpha check and no rotation. The cached
     * alphaPaintReflection still applies, so an alpha of 0 gives an invisible draw rather than a
     * skipped one.
     */
    override fun draw(canvas: Canvas) {
        // Draw the reflected stars always, regardless of their alpha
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

    /**
     * Same bounds as StarsReflection.lowerClipRect; change both together.
     */
    val lowerClipRect: Rect =
        Rect(
            0,
            canvasDetails.halfHeight,
            canvasDetails.width,
            canvasDetails.height
        )
}
