package com.brarilia.horizon.models.interfaces

import android.graphics.Canvas

/** Base scene interface, so that all the scenes have the same abilities. */
interface IScene {
    /** Scene drawing function. */
    fun draw(canvas: Canvas)
    /** Function for arranging scene */
    fun arrange()
}
