/*
 * A scene element whose draw leaves the canvas untouched.
 */
package com.brarilia.horizon.scenes.commonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.interfaces.ISceneElement

class EmptySceneElement : ISceneElement {
    override fun draw(canvas: Canvas) {

    }
}
