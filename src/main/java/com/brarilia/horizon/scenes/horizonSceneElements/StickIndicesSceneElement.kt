/*
 * Draws the dial's twelve stick indices by drawing one line, turning the canvas 30 degrees about
 * its centre, and drawing the next, so each line is placed by the accumulated rotation rather than
 * by its own coordinates alone. Major sticks read stickMajorIndicesModels and the primary-row
 * paint array, and minor sticks read stickMinorIndicesModels and the secondary-row paint array,
 * with both paints picked by modelState.dayStateIndex. The whole sequence runs between save and
 * restore, so callers get the canvas matrix back unchanged and later elements are not drawn
 * rotated.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

/**
 * Class to draw the sticks/indices
 */
class StickIndicesSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * Needs at least 4 major models, 8 minor models and a paint at dayStateIndex in both arrays.
     * Anything shorter throws an index-out-of-bounds exception partway through, after some sticks
     * are already drawn and before restore runs.
     */
    override fun draw(canvas: Canvas) {
        // Save the canvas state (angle)
        canvas.save()
        // Twelve sticks, 30 degrees apart: a major stick followed by two minor ones, four times
        // Start and end of index line
        canvas.drawLine(
            canvasDetails.stickMajorIndicesModels[0].top.x,
            canvasDetails.stickMajorIndicesModels[0].top.y,
            canvasDetails.stickMajorIndicesModels[0].bottom.x,
            canvasDetails.stickMajorIndicesModels[0].bottom.y,
            colorPalette.leftPrimaryRowPaintAndMajorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // Each rotate adds to the ones before it, so the line drawn after the nth call sits n × 30
        // degrees clockwise of where its coordinates alone would put it.
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        // Minor sticks take the secondary-row paint and majors the primary-row one, both from
        // arrays indexed by the same day state.
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[0].top.x,
            canvasDetails.stickMinorIndicesModels[0].top.y,
            canvasDetails.stickMinorIndicesModels[0].bottom.x,
            canvasDetails.stickMinorIndicesModels[0].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        // This second minor stick, at 60 degrees, uses minor index 1: minor indices run 0 to 7
        // separately from the majors' 0 to 3, so an index is not the stick's position on the dial.
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[1].top.x,
            canvasDetails.stickMinorIndicesModels[1].top.y,
            canvasDetails.stickMinorIndicesModels[1].bottom.x,
            canvasDetails.stickMinorIndicesModels[1].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // Position rule for this pattern: major n lands at n × 90 degrees, and minor m lands at (m
        // / 2) × 90 plus 30 for even m or 60 for odd m. For example, minor 5 is 2 × 90 + 60 = 240
        // degrees.
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMajorIndicesModels[1].top.x,
            canvasDetails.stickMajorIndicesModels[1].top.y,
            canvasDetails.stickMajorIndicesModels[1].bottom.x,
            canvasDetails.stickMajorIndicesModels[1].bottom.y,
            colorPalette.leftPrimaryRowPaintAndMajorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[2].top.x,
            canvasDetails.stickMinorIndicesModels[2].top.y,
            canvasDetails.stickMinorIndicesModels[2].bottom.x,
            canvasDetails.stickMinorIndicesModels[2].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // This turn brings the total to 150 degrees for minor index 3, closing the second
        // major-plus-two-minors group.
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[3].top.x,
            canvasDetails.stickMinorIndicesModels[3].top.y,
            canvasDetails.stickMinorIndicesModels[3].bottom.x,
            canvasDetails.stickMinorIndicesModels[3].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // This turn reaches 180 degrees, after six turns, for major index 2.
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMajorIndicesModels[2].top.x,
            canvasDetails.stickMajorIndicesModels[2].top.y,
            canvasDetails.stickMajorIndicesModels[2].bottom.x,
            canvasDetails.stickMajorIndicesModels[2].bottom.y,
            colorPalette.leftPrimaryRowPaintAndMajorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[4].top.x,
            canvasDetails.stickMinorIndicesModels[4].top.y,
            canvasDetails.stickMinorIndicesModels[4].bottom.x,
            canvasDetails.stickMinorIndicesModels[4].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[5].top.x,
            canvasDetails.stickMinorIndicesModels[5].top.y,
            canvasDetails.stickMinorIndicesModels[5].bottom.x,
            canvasDetails.stickMinorIndicesModels[5].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // The last major, index 3, is drawn at 270 degrees after nine turns.
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMajorIndicesModels[3].top.x,
            canvasDetails.stickMajorIndicesModels[3].top.y,
            canvasDetails.stickMajorIndicesModels[3].bottom.x,
            canvasDetails.stickMajorIndicesModels[3].bottom.y,
            colorPalette.leftPrimaryRowPaintAndMajorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[6].top.x,
            canvasDetails.stickMinorIndicesModels[6].top.y,
            canvasDetails.stickMinorIndicesModels[6].bottom.x,
            canvasDetails.stickMinorIndicesModels[6].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // last
        canvas.rotate(30f, canvasDetails.centerX, canvasDetails.centerY)
        // The twelfth line is drawn at 330 degrees. No 30-degree turn back to 360 follows, because
        // restore below drops the whole accumulated rotation at once.
        canvas.drawLine(
            canvasDetails.stickMinorIndicesModels[7].top.x,
            canvasDetails.stickMinorIndicesModels[7].top.y,
            canvasDetails.stickMinorIndicesModels[7].bottom.x,
            canvasDetails.stickMinorIndicesModels[7].bottom.y,
            colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray[
                modelState.dayStateIndex
            ]
        )
        // Restore canvas rotation to the state before amending
        canvas.restore()
    }
}
