/*
 * Draws the description of the weather entry the animator is targeting as one line of ambient-mode
 * text, placed by the shared TextArranger and styled with the description font paint.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

/**
 * textArranger is the only dependency beyond the base parameters and supplies the text anchor.
 */
class WeatherDescriptionTextAmbientSceneElement(cacheItem: List<DayStateCacheItem>,
                                                canvasDetails: CanvasDetails,
                                                colorPalette: ColorPalette,
                                                modelState: ModelState,
                                                private val textArranger: TextArranger,
                                                animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // weatherIndexTargetState must be a valid index into weatherModelList or the lookup
        // throws, and the text starts at x = descriptionTextCol on baseline y =
        // descriptionTextRow.
        canvas.drawText(modelState.weatherModelList[animator.weatherIndexTargetState].description,
            textArranger.descriptionTextCol,
            textArranger.descriptionTextRow, colorPalette.weatherDescriptionFontPaint)
    }
}
