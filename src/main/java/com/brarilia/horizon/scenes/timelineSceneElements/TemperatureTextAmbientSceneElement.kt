/*
 * Draws the temperatureText of the cached day state chosen by the model state's dayStateIndex,
 * with the palette's temperature font paint. The text sits at the spot the injected TextArranger
 * holds.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class TemperatureTextAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState,
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // The column is passed as x and the row as the baseline y, so the glyphs rise above that
        // row. An index outside cacheItem throws.
        canvas.drawText(
            cacheItem[modelState.dayStateIndex].temperatureText,
            textArranger.temperatureTextCol,
            textArranger.temperatureTextRow,
            colorPalette.temperatureFontPaint
        )
    }
}
