/*
 * Places a minor tick at canvas centre, running down 2% of canvas width.
 */
package com.brarilia.horizon.models

class StickMinorIndicesModel(canvasWidth: Int) {

    private val canvasHalfWidth: Float = canvasWidth * .5f

    val top: Vector2D = Vector2D(canvasHalfWidth, 0f)
    val bottom: Vector2D = Vector2D(canvasHalfWidth, canvasWidth * .02f)
}
