/*
 * Draws the description of the weather model chosen by animator.weatherIndexTargetState at the
 * TextArranger's description position, using one fixed palette paint.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class WeatherDescriptionTextAmbientSceneElement(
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
        // The text follows the animator's target index, not dayStateIndex, so weatherModelList
        // must have an entry there. For example, a target of 1 needs at least two models.
        canvas.drawText(
            (modelState.weatherModelList[animator.weatherIndexTargetState]).description,
            textArranger.descriptionTextCol,
            textArranger.descriptionTextRow,
            colorPalette.weatherDescriptionFontPaint
        )
    }
}
