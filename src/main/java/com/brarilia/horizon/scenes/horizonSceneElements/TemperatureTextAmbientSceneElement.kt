/*
 * Draws the temperature text cached for the current day state at the column and row given by the
 * TextArranger. It uses one fixed temperature paint from the palette rather than a paint picked
 * per day state.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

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
    animator: AnimationState
) : SceneElementBase(
    cacheItem,
    canvasDetails,
    colorPalette,
    modelState,
    animator
) {

    override fun draw(canvas: Canvas) {
        // Only the string changes with dayStateIndex. That index must lie within cacheItem, or the
        // list lookup throws before anything is drawn.
        canvas.drawText(
            cacheItem[modelState.dayStateIndex].temperatureText,
            textArranger.temperatureTextCol,
            textArranger.temperatureTextRow,
            colorPalette.temperatureFontPaint
        )
    }
}
