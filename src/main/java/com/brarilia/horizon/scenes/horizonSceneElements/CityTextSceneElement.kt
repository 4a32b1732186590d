/*
 * Draws the city label with a color that follows the day state. The string comes from
 * modelState.cityText and the position from textArranger. The paint is chosen per frame from
 * colorPalette.cityFontPaintArray, using the current day state index.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

internal class CityTextSceneElement (
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator){

    override fun draw(canvas: Canvas) {
        // modelState.dayStateIndex must be a valid index into cityFontPaintArray, or this throws.
        // A change of that index is picked up on the next draw without rebuilding the element.
        canvas.drawText(modelState.cityText, textArranger.cityTextCol, textArranger.cityTextRow, colorPalette.cityFontPaintArray[modelState.dayStateIndex])
    }
}
