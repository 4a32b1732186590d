/*
 * Draws the date string from the model state at the text arranger's date position with the date
 * font paint, the same as the ambient date element does.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class DateTextSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, private val textArranger: TextArranger, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // drawText takes x then y, so dateTextCol is the left x and dateTextRow is the baseline.
        canvas.drawText(modelState.dateText, textArranger.dateTextCol, textArranger.dateTextRow, colorPalette.dateFontPaint)
    }
}
