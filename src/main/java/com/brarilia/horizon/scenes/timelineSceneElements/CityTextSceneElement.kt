/*
 * Paints modelState.cityText with colorPalette.cityFontPaint at the coordinates the text arranger
 * supplies; the arranger is its only extra field.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class CityTextSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator)
{
    override fun draw(canvas: Canvas) {
        // Text and position are read afresh on every call, so a change to either shows on the next
        // draw; the row value is taken as the baseline.
        canvas.drawText(modelState.cityText, textArranger.cityTextCol, textArranger.cityTextRow, colorPalette.cityFontPaint)
    }
}
