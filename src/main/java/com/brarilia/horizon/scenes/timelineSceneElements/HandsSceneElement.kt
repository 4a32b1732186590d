/*
 * Draws the hour and minute hands as lines rotated about the canvas centre. The angles come from
 * the still day state plus tap animation offsets, and the line ends come from the canvas details.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class HandsSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    private var minutesRotation = 0F
    private var hoursRotation = 0F

    override fun draw(canvas: Canvas) {
        // Degrees per unit of day state: 24 turns for the minute hand, 2 for the hour hand
        minutesRotation =
                8640 * (modelState.dayStateStill + animator.tapAnimationWholeProcessState * animator.tapMinuteTargetState)
        // The minute hand's tap offset is the target scaled by the whole process state, so it is
        // zero when either one is zero.
        hoursRotation = 720F * (modelState.dayStateStill + animator.tapHourAnimationState)
        canvas.save()

        canvas.rotate(hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(canvasDetails.centerX, canvasDetails.hourHandStart, canvasDetails.centerX, canvasDetails.hourHandEnd, colorPalette.hourPaint)
        // Rotations add up on the canvas, so turning by the difference gives the minute hand a
        // total of minutesRotation.
        canvas.rotate(minutesRotation - hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(canvasDetails.centerX, canvasDetails.minuteHandStart, canvasDetails.centerX, canvasDetails.minuteHandEnd, colorPalette.minutePaint)
        // restore undoes both rotations before later elements draw.
        canvas.restore()
    }
}
