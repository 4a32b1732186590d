/*
 * Draws the model state's city text at the text arranger's position with the palette's city font
 * paint, and keeps no state of its own beyond the arranger.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class CityTextAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator)
{
    override fun draw(canvas: Canvas) {
        // Canvas.drawText takes x before y, and y is the text baseline, so cityTextCol is the
        // horizontal start and cityTextRow is the baseline row, not the top edge.
        canvas.drawText(modelState.cityText, textArranger.cityTextCol, textArranger.cityTextRow, colorPalette.cityFontPaint)
    }
}
