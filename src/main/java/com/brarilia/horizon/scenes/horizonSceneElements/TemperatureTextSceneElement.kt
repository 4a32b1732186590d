/*
 * Draws the temperature text for the current day state at the TextArranger's position, with both
 * the string and its paint picked by modelState.dayStateIndex.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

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
    animator: AnimationState
) : SceneElementBase(
    cacheItem,
    canvasDetails,
    colorPalette,
    modelState,
    animator
) {

    override fun draw(canvas: Canvas) {
        // dayStateIndex indexes both cacheItem and temperatureFontPaintArray, so each needs an
        // entry for every index the model can report. For example, index 2 needs at least three of
        // each.
        canvas.drawText(
            cacheItem[modelState.dayStateIndex].temperatureText,
            textArranger.temperatureTextCol,
            textArranger.temperatureTextRow,
            colorPalette.temperatureFontPaintArray[modelState.dayStateIndex]
        )
    }
}
