/*
 * Draws hour and minute hands as plain lines turned about the canvas centre, with angles taken
 * from the still day state. A tap animation shifts only the hour hand, and the cached day state
 * picks dimmed paints when both sun and moon are below the horizon.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class HandsAmbientSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, animator: AnimationState) :
        SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Both rotations are recomputed at the start of every draw and are only read within it.
     */
    private var minutesRotation = 0F
    private var hoursRotation = 0F

    override fun draw(canvas: Canvas) {
        // Degrees per unit of day state: 24 turns for the minute hand, 2 for the hour hand
        minutesRotation = 8640 * (modelState.dayStateStill)
        // Worked example: with dayStateStill 0.25 and no tap offset, the hour hand turns 180
        // degrees and points down, while the minute hand turns 2160 degrees, six full turns, and
        // points up.
        hoursRotation = 720F * (modelState.dayStateStill + animator.tapHourAnimationState)
        // save and the matching restore keep these rotations from carrying over to elements drawn
        // later.
        canvas.save()

        // Each line is drawn straight up from the centre, so rotating the canvas first sets the
        // hand's angle.
        canvas.rotate(hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
        // Both branches draw the same geometry and differ only in the dimmed or bright paints.
        if (cacheItem[modelState.dayStateIndex].isSunAndMoonUnderTheHorizon) {
            // The hour hand runs from 0.6 to 1.2 sun widths above the centre, and the minute hand
            // reaches out to 1.8.
            canvas.drawLine(canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * .6F,
                    canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * 1.2F,
                    colorPalette.ambientHourHandsPaintDimmed)

            // Canvas rotations add up, so turning by the difference leaves a total of
            // minutesRotation.
            canvas.rotate(minutesRotation - hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
            canvas.drawLine(canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * .6F,
                    canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * 1.8F,
                    colorPalette.ambientMinuteHandsPaintDimmed)
        } else {
            canvas.drawLine(canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * .6F,
                    canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * 1.2F,
                    colorPalette.ambientHourHandsPaintBright)

            // Turning by the difference again leaves a total of minutesRotation for the minute
            // hand.
            canvas.rotate(minutesRotation - hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
            canvas.drawLine(canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * .6F,
                    canvasDetails.centerX, canvasDetails.centerY - canvasDetails.sunWidth * 1.8F,
                    colorPalette.ambientMinuteHandsPaintBright)
        }
        canvas.restore()
    }
}
