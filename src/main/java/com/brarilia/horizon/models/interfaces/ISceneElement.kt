package com.brarilia.horizon.models.interfaces

import android.graphics.Canvas

/** Base scene element interface.
 *
 * Represents an element in a [IScene] that can draw itself on a canvas.
 * */
interface ISceneElement {
    /**
     * Draws this element onto the given canvas.
     */
    fun draw(canvas: Canvas)
}
