/*
 * Mutable RGB colour whose channels are changed in place by interpolation or a shift and read back
 * as Android colour ints.
 */
package com.brarilia.horizon.models

import android.graphics.Color

class ColorRGB(var r: Int,
               var g: Int,
               var b: Int) {

    /**
     * Linear blend written into this colour and truncated; r from 0 to 200 at scale 0.25 gives 50.
     */
    fun scale(from: ColorRGB, to: ColorRGB, scale: Float) {
        r = (from.r * (1 - scale) + (to.r * scale)).toInt()
        g = (from.g * (1 - scale) + (to.g * scale)).toInt()
        b = (from.b * (1 - scale) + (to.b * scale)).toInt()
    }

    /**
     * Shifts channels unclamped, unlike getOffset.
     */
    fun offset(offsetBy: Int) {
        r += offsetBy
        g += offsetBy
        b += offsetBy
    }

    /**
     * Leaves this colour unchanged and caps each shifted channel at 255.
     */
    fun getOffset(offsetBy: Int): Int {
        return Color.rgb(Math.min(255, r + offsetBy) ,
                            Math.min(255, g + offsetBy),
                            Math.min(255, b + offsetBy))
    }


    fun get(): Int {
        return Color.rgb(r, g, b)
    }

    fun getString(): String {
        return "r:  $r g:    $g b:    $b"
    }

    fun getA(): Int {
        return Color.argb(255, r, g, b)
    }

    fun getCopy(): ColorRGB {
        return ColorRGB(r, g, b)
    }
}
