/*
 * Draws the current day state's reflections as horizontal lines in colorPalette.ambientPaint, with
 * the same geometry as the timeline Waves element. Each draw reads the cached entry at
 * modelState.dayStateIndex, so the lines follow whatever index the model state holds at that
 * moment.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.scenes.horizonSceneElements.SceneElementBase

class WavesAmbientSceneElement(cacheItem: List<DayStateCacheItem>,
                               canvasDetails: CanvasDetails,
                               colorPalette: ColorPalette,
                               modelState: ModelState,
                               animator: AnimationState) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * The cache lookup is repeated for every field, which assumes dayStateIndex stays within
     * cacheItem for the whole loop.
     */
    override fun draw(canvas: Canvas) {
        for(i in 0 until cacheItem[modelState.dayStateIndex].animatedReflections.size) {
            // Entries with width 0 are skipped because they would produce degenerate lines.
            if(cacheItem[modelState.dayStateIndex].animatedReflections[i].width != 0f)
                // The line is 2 × width long and centred on centerY − verticalOffset, so width 10
                // and offset −4 on centerY 150 span from 144 to 164.
                canvas.drawLine(canvasDetails.centerY - cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                    canvasDetails.centerY + cacheItem[modelState.dayStateIndex].animatedReflections[i].width - cacheItem[modelState.dayStateIndex].animatedReflections[i].verticalOffset,
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                    colorPalette.ambientPaint)
        }
    }
}
