/*
 * Four colour stops that scale blends in place, stop by stop.
 */
package com.brarilia.horizon.models

data class GradientColor(val first: ColorRGB,
                         val second: ColorRGB,
                         val third: ColorRGB,
                         val fourth: ColorRGB) {

    /**
     * Mutates this object's own ColorRGB instances, so anything sharing them sees the change.
     */
    fun scale(from: GradientColor, to: GradientColor, scale: Float) {
        first.scale(from.first, to.first, scale)
        second.scale(from.second, to.second, scale)
        third.scale(from.third, to.third, scale)
        fourth.scale(from.fourth, to.fourth, scale)
    }
}
