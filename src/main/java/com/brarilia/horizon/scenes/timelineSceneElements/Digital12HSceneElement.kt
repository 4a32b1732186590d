/*
 * Draws the 12-hour time text cached for the current day state at the text arranger's digital
 * position, painted with the white digital font paint.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class Digital12HSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, private val textArranger: TextArranger, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // The index comes from the model state, so the cache list must hold an entry for every
        // index it can take.
        canvas.drawText(cacheItem[modelState.dayStateIndex].digital12HTimeText, textArranger.digitalCol, textArranger.digitalRow, colorPalette.digitalFontPaintWhite)
    }
}
