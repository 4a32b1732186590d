/*
 * Draws the 12-hour time text that was computed ahead of time for the current day state, placed at
 * the text arranger's digital position and painted with the ambient digital paint.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class Digital12HAmbientSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, private val textArranger: TextArranger, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // The text is looked up by modelState.dayStateIndex, so that index must lie within the
        // cache list or the lookup throws.
        canvas.drawText(cacheItem[modelState.dayStateIndex].digital12HTimeText, textArranger.digitalCol, textArranger.digitalRow, colorPalette.ambientDigitalPaint)
    }
}
