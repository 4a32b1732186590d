/*
 * Wraps an integer background image resource id, with a named zero constant.
 */
package com.brarilia.horizon.models

data class WatchFaceBackgroundImage(
    val backgroundImageResource: Int
) {
    companion object {
        const val EMPTY_IMAGE_RESOURCE = 0
    }
}
