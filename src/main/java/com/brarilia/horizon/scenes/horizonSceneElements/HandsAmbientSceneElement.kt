/*
 * Draws the ambient hour and minute hands by rotating the canvas about its centre and drawing each
 * hand as a vertical line above the centre. Angles come from modelState.dayStateStill, and the
 * hour hand also adds animator.tapHourAnimationState. Both branches draw the same geometry; the
 * cache entry's horizon flag only chooses dimmed or bright paints.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class HandsAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Overwritten on every draw call, so it only holds the last computed angle in degrees.
     */
    private var hoursRotation = 0f
    private var minutesRotation = 0f

    override fun draw(canvas: Canvas) {
        // Get day rotation for calculating the current positions of the hands
        minutesRotation = (modelState.dayStateStill) * 8640
        // One unit gives 720 degrees, two turns; 0.25 gives 180 degrees, so the hour hand points
        // straight down.
        hoursRotation = (modelState.dayStateStill +
                animator.tapHourAnimationState) * 720f
        canvas.save()
        // Rotate the canvas instead of the hand positions
        canvas.rotate(hoursRotation, canvasDetails.centerX, canvasDetails.centerY)
        if (cacheItem[modelState.dayStateIndex].isSunAndMoonUnderTheHorizon) {
            canvas.drawLine(canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 0.6f,
                canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 1.2f,
                colorPalette.ambientHourHandsPaintDimmed
            )
            // The canvas already carries hoursRotation, so turning by the difference leaves a net
            // minutesRotation for the longer minute hand.
            canvas.rotate(minutesRotation - hoursRotation,
                canvasDetails.centerX, canvasDetails.centerY)
            canvas.drawLine(canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 0.6f,
                canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 1.8f,
                colorPalette.ambientMinuteHandsPaintDimmed
            )
        } else {
            canvas.drawLine(canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 0.6f,
                canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 1.2f,
                colorPalette.ambientHourHandsPaintBright
            )
            canvas.rotate(minutesRotation - hoursRotation,
                canvasDetails.centerX, canvasDetails.centerY)
            canvas.drawLine(canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 0.6f,
                canvasDetails.centerX,
                canvasDetails.centerY - canvasDetails.sunWidth * 1.8f,
                colorPalette.ambientMinuteHandsPaintBright
            )
        }
        // Undoes both rotations so later elements draw on an unrotated canvas.
        canvas.restore()
    }
}
