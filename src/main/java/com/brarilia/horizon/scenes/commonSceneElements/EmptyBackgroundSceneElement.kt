/*
 * Blanks the canvas by filling one rectangle from the origin to the canvas width and height with
 * the palette's black paint, so elements drawn afterwards start from an empty background.
 */
package com.brarilia.horizon.scenes.commonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.interfaces.ISceneElement

class EmptyBackgroundSceneElement(private val canvasDetails: CanvasDetails, private val colorPalette: ColorPalette) : ISceneElement {
    override fun draw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, canvasDetails.width.toFloat(), canvasDetails.height.toFloat(), colorPalette.blackPaint)
    }
}
