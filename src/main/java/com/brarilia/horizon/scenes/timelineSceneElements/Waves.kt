/*
 * Draws the current day state's reflection list as horizontal strokes in the timeline circle
 * paint. The day state is picked by modelState.dayStateIndex from the cached list, and each
 * reflection supplies a half-width, a horizontal shift and a y position.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class Waves(cacheItem: List<DayStateCacheItem>,
            canvasDetails: CanvasDetails,
            colorPalette: ColorPalette,
            modelState: ModelState,
            animator: AnimationState
                ) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator){

    /**
     * dayStateIndex must point at an existing cache entry or the lookup throws, and an empty
     * reflection list draws nothing.
     */
    override fun draw(canvas: Canvas) {
        for(i in 0 until cacheItem[modelState.dayStateIndex].animatedReflections.size) {
            // Reflections whose width is 0 are skipped rather than drawn as zero-length lines.
            if(cacheItem[modelState.dayStateIndex].animatedReflections[i].width != 0f)
                // The endpoints are x = centerY ∓ width − verticalOffset at y = defaultTop, so
                // centerY 200, width 30 and offset 5 give a line from 165 to 225.
                canvas.drawLine(canvasDetails.centerY - cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                    canvasDetails.centerY + cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                    colorPalette.timelineCirclePaint)
        }
    }
}
