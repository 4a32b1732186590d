/*
 * Draws the description text of the weather entry the animator is targeting, at the TextArranger's
 * coordinates, with the same text and paint as the ambient variant.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class WeatherDescriptionTextSceneElement(cacheItem: List<DayStateCacheItem>,
                                         canvasDetails: CanvasDetails,
                                         colorPalette: ColorPalette,
                                         modelState: ModelState,
                                         private val textArranger: TextArranger,
                                         animator: AnimationState) : SceneElementBase(
    cacheItem,
    canvasDetails,
    colorPalette,
    modelState,
    animator
) {
    /**
     * The target index is read on each draw, so the shown description switches as soon as
     * weatherIndexTargetState changes, with no blend between entries.
     */
    override fun draw(canvas: Canvas) {
        // An empty weatherModelList or an index past its end throws here, and the description
        // starts at descriptionTextCol on baseline descriptionTextRow.
        canvas.drawText(modelState.weatherModelList[animator.weatherIndexTargetState].description,
            textArranger.descriptionTextCol,
            textArranger.descriptionTextRow, colorPalette.weatherDescriptionFontPaint)
    }
}
