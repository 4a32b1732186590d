/*
 * Draws one cloud part as fixed circles: a left circle of leftRadius at center and a right circle
 * of rightRadius moved right by distance, each laid down in black and then in darkAmbientPaint,
 * and a last black circle built from the part's x and y. Where ovals overlap, later ones cover
 * earlier ones, so the call order sets the picture.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudPart
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class CloudPartAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val model:CloudPart
)
    : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    override fun draw(canvas: Canvas) {
        // Example: a center of (100, 50) and a leftRadius of 20 give the box 80..120 across and
        // 30..70 down, a circle of radius 20.
        canvas.drawOval(
            model.center.x-model.leftRadius,
            model.center.y-model.leftRadius,
            model.center.x+model.leftRadius,
            model.center.y+model.leftRadius,
            colorPalette.blackPaint)

        canvas.drawOval(
            model.center.x+model.distance-model.rightRadius,
            model.center.y-model.rightRadius,
            model.center.x+model.distance+model.rightRadius,
            model.center.y+model.rightRadius,
            colorPalette.blackPaint)

        // These are the same two boxes again in darkAmbientPaint, so the black ovals drawn above
        // lie underneath this layer.
        canvas.drawOval(
            model.center.x-model.leftRadius,
            model.center.y-model.leftRadius,
            model.center.x+model.leftRadius,
            model.center.y+model.leftRadius,
            colorPalette.darkAmbientPaint)

        canvas.drawOval(
            model.center.x+model.distance-model.rightRadius,
            model.center.y-model.rightRadius,
            model.center.x+model.distance+model.rightRadius,
            model.center.y+model.rightRadius,
            colorPalette.darkAmbientPaint)

        // The box spans center.x+x±y across and center.y±y down, so the shape is a circle. It is
        // drawn last in black, over both ambient layers.
        canvas.drawOval(
            model.center.x+model.x-model.y,
            model.center.y-model.y,
            model.center.x+model.x+model.y,
            model.center.y+model.y,
            colorPalette.blackPaint)
    }
}
