/*
 * Draws the description of the weather model chosen by the animator's target index, at the
 * TextArranger's position, in a paint picked by the current day state.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class WeatherDescriptionTextSceneElement(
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
        // Two separate indices feed this call. The animator's target picks the weather model, and
        // dayStateIndex picks the paint from weatherDescriptionFontPaintArray, so each list must
        // be long enough for its own index.
        canvas.drawText(
            (modelState.weatherModelList[animator.weatherIndexTargetState]).description,
            textArranger.descriptionTextCol,
            textArranger.descriptionTextRow,
            colorPalette.weatherDescriptionFontPaintArray[modelState.dayStateIndex]
        )
    }

}
