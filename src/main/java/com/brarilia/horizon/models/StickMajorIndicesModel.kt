/*
 * Places a major tick at canvas centre, running down 3% of canvas width.
 */
package com.brarilia.horizon.models

class StickMajorIndicesModel(canvasWidth: Int) {

    private val canvasHalfWidth: Float = canvasWidth * .5f

    val top: Vector2D = Vector2D(canvasHalfWidth, 0f)
    val bottom: Vector2D = Vector2D(canvasHalfWidth, canvasWidth * .03f)
}
