/*
 * Draws the date label for the ambient variant. It takes the string from modelState.dateText and
 * the position from textArranger. It always uses the one colorPalette.dateFontPaint, so the color
 * does not follow the day state.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

internal class DateTextAmbientSceneElement (
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator){

    override fun draw(canvas: Canvas) {
        // Canvas.drawText uses dateTextRow as the baseline y coordinate. The paint's alignment
        // decides how dateTextCol anchors the text.
        canvas.drawText(modelState.dateText, textArranger.dateTextCol, textArranger.dateTextRow, colorPalette.dateFontPaint)
    }
}
