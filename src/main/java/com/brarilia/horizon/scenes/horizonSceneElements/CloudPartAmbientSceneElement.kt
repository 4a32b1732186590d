/*
 * Paints the ambient outline of one cloud part from its CloudPart geometry. Two circles sit at
 * center and at center plus distance. Each is laid down in blackPaint and then repainted in
 * darkAmbientPaint. A final black circle is drawn last. It is offset by model.x and has radius
 * model.y.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudPart
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

internal class CloudPartAmbientSceneElement (
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val model: CloudPart
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator){

    /**
     * Every drawOval here gets a square bounds box of side twice the radius, so each shape is a
     * circle. For example, center (100, 50) with leftRadius 20 gives the box 80, 30, 120, 70.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawOval(model.center.x - model.leftRadius, model.center.y - model.leftRadius, model.center.x + model.leftRadius, model.center.y + model.leftRadius, colorPalette.blackPaint)
        canvas.drawOval(model.center.x + model.distance - model.rightRadius, model.center.y - model.rightRadius, model.center.x + model.distance + model.rightRadius, model.center.y + model.rightRadius, colorPalette.blackPaint)
        // The same two circles are drawn again in darkAmbientPaint, so this paint lands over the
        // black layer beneath.
        canvas.drawOval(model.center.x - model.leftRadius, model.center.y - model.leftRadius, model.center.x + model.leftRadius, model.center.y + model.leftRadius, colorPalette.darkAmbientPaint)
        canvas.drawOval(model.center.x + model.distance - model.rightRadius, model.center.y - model.rightRadius, model.center.x + model.distance + model.rightRadius, model.center.y + model.rightRadius, colorPalette.darkAmbientPaint)
        // This black circle is drawn after the dark layer, so it covers any part of those two
        // circles it overlaps.
        canvas.drawOval(model.center.x + model.x - model.y, model.center.y - model.y, model.center.x + model.x + model.y, model.center.y + model.y, colorPalette.blackPaint)
    }
}
