/*
 * Draws the hour and minute hands by rotating the canvas about its centre, with hand lengths and
 * paints from canvasDetails and colorPalette. Both angles add a tap-animation offset from animator
 * to modelState.dayStateStill.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class HandsSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    private var hoursRotation = 0f
    private var minutesRotation = 0f

    override fun draw(canvas: Canvas) {
        // Get day rotation for calculating the current positions of the hands
        minutesRotation = (modelState.dayStateStill + animator.tapAnimationWholeProcessState *
                animator.tapMinuteTargetState) * 8640
        hoursRotation = (modelState.dayStateStill +
                animator.tapHourAnimationState) * 720f
        canvas.save()
        // Rotate the canvas instead of the hand positions
        canvas.rotate(hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.centerX, canvasDetails.hourHandStart,
            canvasDetails.centerX, canvasDetails.hourHandEnd, colorPalette.hourPaint
        )
        // The canvas already holds hoursRotation, so turning by the difference leaves the minute
        // hand at minutesRotation; the restore below keeps these rotations out of later drawing.
        canvas.rotate(minutesRotation - hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.centerX, canvasDetails.minuteHandStart,
            canvasDetails.centerX, canvasDetails.minuteHandEnd, colorPalette.minutePaint
        )
        canvas.restore()
    }
}
