package com.brarilia.horizon.models

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Mutable 2D vector of Floats. The operations below change the vector in place.
 *
 * Angles are in degrees and turn clockwise in a frame whose y axis points up, the frame
 * AnimationState builds by negating screen y. Rotating (0, 1), twelve o'clock, by 90 gives (1, 0),
 * three o'clock, the same way Canvas.rotate turns the hands on screen.
 */
class Vector2D(var x: Float, var y: Float) {

    /**
     * Scales this vector to length 1 and returns it, not a copy: (-1, 2) becomes about
     * (-0.447, 0.894). A zero vector has no direction and is returned unchanged.
     */
    fun normalizeAndReturn(): Vector2D {
        val length = sqrt(x * x + y * y)
        if (length != 0f) {
            x /= length
            y /= length
        }
        return this
    }

    /**
     * Subtracts (dx, dy) from this vector in place.
     */
    fun sub(dx: Float, dy: Float) {
        x -= dx
        y -= dy
    }

    /**
     * Turns this vector clockwise by degrees, in place. Negative degrees turn it counterclockwise,
     * and the length is kept.
     */
    fun rotate(degrees: Float) {
        val radians = Math.toRadians(degrees.toDouble())
        val cosine = cos(radians)
        val sine = sin(radians)
        val rotatedX = x * cosine + y * sine
        val rotatedY = -x * sine + y * cosine
        x = rotatedX.toFloat()
        y = rotatedY.toFloat()
    }

    /**
     * Clockwise angle in degrees, in [0, 360), from this vector to (x, y), with the same sense as
     * rotate: rotating this vector by the result points it along (x, y). From (0, 1), the point
     * (1, 0) gives 90 and (-1, 0) gives 270. A zero (x, y) gives 0.
     */
    fun angle(x: Int, y: Int): Float {
        val cross = this.x * y - this.y * x
        val dot = this.x * x + this.y * y
        // atan2 measures counterclockwise, so its sign is flipped to count clockwise
        val degrees = -Math.toDegrees(atan2(cross.toDouble(), dot.toDouble())).toFloat()
        // Moves (-180, 180] into [0, 360). The second % also turns -0 and a tiny negative angle,
        // which rounds up to 360 when shifted, into 0.
        return ((degrees % 360f) + 360f) % 360f
    }
}
