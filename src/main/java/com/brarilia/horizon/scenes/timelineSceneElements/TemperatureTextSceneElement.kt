/*
 * Writes the current day state's temperatureText at the TextArranger's column and row with the
 * palette's temperature font paint, drawn the same way as TemperatureTextAmbientSceneElement.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class TemperatureTextSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState,
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // The row is the text baseline, not its top edge. dayStateIndex must be a valid index into
        // cacheItem, or reading the list throws.
        canvas.drawText(
            cacheItem[modelState.dayStateIndex].temperatureText,
            textArranger.temperatureTextCol,
            textArranger.temperatureTextRow,
            colorPalette.temperatureFontPaint
        )
    }
}
