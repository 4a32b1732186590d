/*
 * Draws the date string from the model state at the spot the text arranger gives, using the date
 * font paint; the base class holds the shared cache, canvas size, palette, model and animation
 * objects.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class DateTextAmbientSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, private val textArranger: TextArranger, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // drawText takes x then y, so dateTextCol is the left x and dateTextRow is the text
        // baseline, not its top.
        canvas.drawText(modelState.dateText, textArranger.dateTextCol, textArranger.dateTextRow, colorPalette.dateFontPaint)
    }
}
