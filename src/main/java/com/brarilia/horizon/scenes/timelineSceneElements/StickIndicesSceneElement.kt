/*
 * Draws a ring of twelve tick marks around the canvas centre by rotating the canvas in 30-degree
 * steps. Four marks come from stickMajorIndicesModels and use the primary ambient paint, and eight
 * come from stickMinorIndicesModels and use the secondary one. The lists must hold at least 4 and
 * 8 entries, or indexing throws. One save/restore pair brackets the whole sequence.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class StickIndicesSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * The pattern is major, minor, minor, repeated four times. Each model's endpoints are read in
     * a frame already turned 30 degrees times its place in that sequence.
     */
    override fun draw(canvas: Canvas) {
        // Each mark is drawn in place, then the canvas is turned 30 degrees for the next one
        canvas.apply {
            // The single save is matched by the restore at the end. That restore undoes all eleven
            // rotations at once, so later elements are not drawn turned 330 degrees.
            save()
            // The first major mark is drawn in the unrotated frame, at 0 degrees.
            drawLine(
                canvasDetails.stickMajorIndicesModels[0].top.x,
                canvasDetails.stickMajorIndicesModels[0].top.y,
                canvasDetails.stickMajorIndicesModels[0].bottom.x,
                canvasDetails.stickMajorIndicesModels[0].bottom.y,
                colorPalette.leftPrimaryRowAmbientPaint
            )
            // Rotations add up on the canvas matrix and are clockwise on screen for positive
            // degrees. After this call the frame is at 30 degrees, and after the next it is at 60.
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[0].top.x,
                canvasDetails.stickMinorIndicesModels[0].top.y,
                canvasDetails.stickMinorIndicesModels[0].bottom.x,
                canvasDetails.stickMinorIndicesModels[0].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[1].top.x,
                canvasDetails.stickMinorIndicesModels[1].top.y,
                canvasDetails.stickMinorIndicesModels[1].bottom.x,
                canvasDetails.stickMinorIndicesModels[1].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            // The second major mark is the fourth line and is drawn at 90 degrees, so the majors
            // fall on every third mark: 0, 90, 180 and 270 degrees.
            drawLine(
                canvasDetails.stickMajorIndicesModels[1].top.x,
                canvasDetails.stickMajorIndicesModels[1].top.y,
                canvasDetails.stickMajorIndicesModels[1].bottom.x,
                canvasDetails.stickMajorIndicesModels[1].bottom.y,
                colorPalette.leftPrimaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[2].top.x,
                canvasDetails.stickMinorIndicesModels[2].top.y,
                canvasDetails.stickMinorIndicesModels[2].bottom.x,
                canvasDetails.stickMinorIndicesModels[2].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[3].top.x,
                canvasDetails.stickMinorIndicesModels[3].top.y,
                canvasDetails.stickMinorIndicesModels[3].bottom.x,
                canvasDetails.stickMinorIndicesModels[3].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            // The third major mark lands at 180 degrees, after six rotations.
            drawLine(
                canvasDetails.stickMajorIndicesModels[2].top.x,
                canvasDetails.stickMajorIndicesModels[2].top.y,
                canvasDetails.stickMajorIndicesModels[2].bottom.x,
                canvasDetails.stickMajorIndicesModels[2].bottom.y,
                colorPalette.leftPrimaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[4].top.x,
                canvasDetails.stickMinorIndicesModels[4].top.y,
                canvasDetails.stickMinorIndicesModels[4].bottom.x,
                canvasDetails.stickMinorIndicesModels[4].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[5].top.x,
                canvasDetails.stickMinorIndicesModels[5].top.y,
                canvasDetails.stickMinorIndicesModels[5].bottom.x,
                canvasDetails.stickMinorIndicesModels[5].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            // The fourth and last major mark lands at 270 degrees.
            drawLine(
                canvasDetails.stickMajorIndicesModels[3].top.x,
                canvasDetails.stickMajorIndicesModels[3].top.y,
                canvasDetails.stickMajorIndicesModels[3].bottom.x,
                canvasDetails.stickMajorIndicesModels[3].bottom.y,
                colorPalette.leftPrimaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            drawLine(
                canvasDetails.stickMinorIndicesModels[6].top.x,
                canvasDetails.stickMinorIndicesModels[6].top.y,
                canvasDetails.stickMinorIndicesModels[6].bottom.x,
                canvasDetails.stickMinorIndicesModels[6].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
            // The twelfth line is drawn at 330 degrees. No rotation follows, so eleven turns place
            // twelve marks 30 degrees apart.
            drawLine(
                canvasDetails.stickMinorIndicesModels[7].top.x,
                canvasDetails.stickMinorIndicesModels[7].top.y,
                canvasDetails.stickMinorIndicesModels[7].bottom.x,
                canvasDetails.stickMinorIndicesModels[7].bottom.y,
                colorPalette.leftSecondaryRowAmbientPaint
            )
            restore()
        }
    }
}
