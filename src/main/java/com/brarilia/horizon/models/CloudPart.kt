/*
 * Models one cloud lump as two circles: the left one is centred on center, and the right one sits
 * distance further right. Radii and spacing are picked at random from width. The init block caches
 * both bounding boxes, which the interactive branch of draw uses. The ambient branch recomputes
 * the boxes from center and also uses x and y, which locate the circles' overlap.
 */
package com.brarilia.horizon.models

import android.graphics.Canvas
import android.graphics.Paint

class CloudPart(center: Vector2D, width: Int) {
    var center: Vector2D
    private var top: Float = 0f
    /**
     * Each radius falls in [width, 2·width) and distance in [width+3, 2·width+3), each drawn
     * independently.
     */
    var leftRadius: Float = (width + width * Math.random()).toFloat()
    var distance: Float = (width * Math.random().toFloat() + width + 3)
    var rightRadius: Float = (width + width * Math.random()).toFloat()

    /**
     * Distance from the left centre to the chord where the circles cross; with radii 10 and 10 and
     * distance 16, x = (256 - 100 + 100) / 32 = 8.
     */
    var x: Float = ((distance * distance - rightRadius * rightRadius + leftRadius * leftRadius) / (2 * distance))
    /**
     * Half that chord's length: for the same numbers the root is 192, so y = 192 / 16 / 2 = 6.
     * Non-overlapping circles make the root's argument negative and y NaN.
     */
    var y: Float = (1 / distance * Math.sqrt(((-distance + rightRadius - leftRadius) *
                                                      (-distance - rightRadius + leftRadius) *
                                                      (-distance + rightRadius + leftRadius) *
                                                      (distance + rightRadius + leftRadius)).toDouble())).toFloat() / 2.0f

    var centerXminusR: Float
    var centerYMinusR: Float
    var centerXPlusR: Float
    var centerYPlusR: Float
    private var bottom: Float = (2 * leftRadius)

    var centerXPlusdMinusr: Float
    var centerYMinusr: Float
    var centerXPlusdPlusr: Float
    var centerYPlusr: Float

    var centerXPlusd: Float
    var centerXPlus2d: Float
    var centerXPlus3d: Float

    var isLightningInScope: Boolean = false

    /**
     * Bounds are fixed here, so reassigning center later leaves the cached boxes at the old
     * position.
     */
    init {
        this.center = center

        centerXminusR = this.center.x - leftRadius
        centerYMinusR = this.center.y - leftRadius
        centerXPlusR = this.center.x + leftRadius
        centerYPlusR = this.center.y + leftRadius
        bottom = 2 * leftRadius
        centerXPlusdMinusr = this.center.x + distance - rightRadius
        centerYMinusr = this.center.y - rightRadius
        centerXPlusdPlusr = this.center.x + distance + rightRadius
        centerYPlusr = this.center.y + rightRadius
        centerXPlusd = this.center.x + distance
        centerXPlus2d = this.center.x + 2 * distance
        centerXPlus3d = this.center.x + 3 * distance
    }

    fun draw(canvas: Canvas, whitePaint: Paint, ambientPaint: Paint, blackPaint: Paint, ambient: Boolean) {
        // Each circle is filled black, then drawn again with ambientPaint, and a black disc of
        // radius y, x right of center, covers the overlap.
        if (ambient) {
            canvas.drawOval(center.x - leftRadius, center.y - leftRadius, center.x + leftRadius, center.y + leftRadius, blackPaint)
            canvas.drawOval(center.x + distance - rightRadius, center.y - rightRadius, center.x + distance + rightRadius, center.y + rightRadius, blackPaint)
            canvas.drawOval(center.x - leftRadius, center.y - leftRadius, center.x + leftRadius, center.y + leftRadius, ambientPaint)
            canvas.drawOval(center.x + distance - rightRadius, center.y - rightRadius, center.x + distance + rightRadius, center.y + rightRadius, ambientPaint)

            canvas.drawOval(center.x + x - y, center.y - y, center.x + x + y, center.y + y, blackPaint)
            return
        }

        canvas.drawOval(centerXminusR, centerYMinusR, centerXPlusR, centerYPlusR, whitePaint)
        canvas.drawOval(centerXPlusdMinusr, centerYMinusr, centerXPlusdPlusr, centerYPlusr, whitePaint)
    }

    fun getTop(): Int {
        return center.x.toInt()
    }

    fun getLeftCenter(): Int {
        return center.x.toInt()
    }

    fun getRightCenter(): Int {
        return (center.x + distance).toInt()
    }

    fun getHeight(): Int {
        return center.y.toInt()
    }
}
