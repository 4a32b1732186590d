/*
 * Paints a notification panel over the lower half of the canvas: a background, a thin progress bar
 * along its top edge and four text lines. All of these come from ModelState on every draw call, so
 * the panel shows current values without being rebuilt.
 */
package com.brarilia.horizon.scenes.commonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher

class NotificationSceneElement(private val modelState: ModelState,
                               private val canvasDetails: CanvasDetails,
                               private val colorPalette: ColorPalette,
                               private val publisher: Publisher) : ISceneElement {

    override fun draw(canvas: Canvas) {
        // Covers the band from halfHeight down to the full height, across the whole width.
        canvas.drawRect(0f, canvasDetails.halfHeight.toFloat(), canvasDetails.width.toFloat(), canvasDetails.height.toFloat(), colorPalette.hintBackgroundPaint)

        // The bar width scales with notificationProgressState01, so width 400 and progress 0.25
        // give 100 px. Its height is 2% of halfHeight.
        canvas.drawRect(0f,
                canvasDetails.halfHeight.toFloat(),
                canvasDetails.width * modelState.notificationProgressState01,
                canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.02f),
                colorPalette.hourPaint)

        // Baselines start at 0.20 of halfHeight below the middle and step by 0.19; with a
        // halfHeight of 200 they fall at 240, 278, 316 and 354.
        canvas.drawText(modelState.notificationFirstLine, canvasDetails.halfHeight.toFloat(), canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.20f), colorPalette.hintNormalTextPaint)
        canvas.drawText(modelState.notificationSecondLine, canvasDetails.halfHeight.toFloat(), canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.39f), colorPalette.hintNormalTextPaint)
        canvas.drawText(modelState.notificationThirdLine, canvasDetails.halfHeight.toFloat(), canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.58f), colorPalette.hintNormalTextPaint)
        canvas.drawText(modelState.notificationFourthLine, canvasDetails.halfHeight.toFloat(), canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.77f), colorPalette.hintNormalTextPaint)
    }
}
