/*
 * Renders the current day state's reflections as horizontal strokes in the timeline circle paint,
 * with the same geometry and skip rule as Waves. Reflection values are read fresh from the cache
 * on every draw, so any motion comes from changes to the cached widths and offsets between frames
 * rather than from state in this class.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.scenes.horizonSceneElements.SceneElementBase

/**
 * Holds no state of its own, and all inputs arrive through the base class constructor.
 */
class WavesAnimated(cacheItem: List<DayStateCacheItem>,
                    canvasDetails: CanvasDetails,
                    colorPalette: ColorPalette,
                    modelState: ModelState,
                    animator: AnimationState
                ) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
            // The count is read once before the loop, so the list must not shrink while the lines
            // are drawn.
            // dayStateIndex has to index an existing cacheItem entry; an empty reflection list
            // draws nothing.
            for(i in 0 until cacheItem[modelState.dayStateIndex].animatedReflections.size) {
                // Skipping zero widths avoids drawing zero-length strokes.
                if(cacheItem[modelState.dayStateIndex].animatedReflections[i].width != 0f)
                    // Both ends share y = defaultTop, so centerY 120, width 20 and verticalOffset
                    // 8 run the stroke from x 92 to x 132.
                    canvas.drawLine(canvasDetails.centerY - cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset,
                        cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                        canvasDetails.centerY + cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset,
                        cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                        colorPalette.timelineCirclePaint)
        }
    }
}
