/*
 * Draws the localized loading label with the cache-load percentage on a second line. The label is
 * translated once when the element is created.
 */
package com.brarilia.horizon.scenes.commonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.services.TranslationService
import com.brarilia.horizon.timeline.R

class LoadingTextSceneElement(private val modelState: ModelState, private val canvasDetails: CanvasDetails, private val colorPalette: ColorPalette, private val translationService: TranslationService, private val publisher: Publisher) : ISceneElement {
    /**
     * Translated once at construction; each draw reuses this stored string.
     */
    var loadingTextLocalized = translationService.translate(R.string.loading_scene)

    override fun draw(canvas: Canvas) {
        // Both the x and y coordinates use halfHeight.
        canvas.drawText(loadingTextLocalized, canvasDetails.halfHeight.toFloat(), canvasDetails.halfHeight.toFloat(), colorPalette.loadingFontPaint)
        // The percentage is read from the model on every draw, so it follows loading progress. The
        // baseline sits 20% of halfHeight below the label; for example, a halfHeight of 200 gives
        // a y of 240.
        canvas.drawText(modelState.cacheLoadedPercentage.toString() + "%", canvasDetails.halfHeight.toFloat(), canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.20f), colorPalette.loadingFontPaint)
    }
}
