/*
 * Holds the mutable size, position and state values of one reflection, with its defaults.
 */
package com.brarilia.horizon.models

class Reflection(
        var width: Float, var height: Float, var top: Float,
        var reflectionState: Float,
        var defaultWidth: Float, var defaultHeight: Float, var randomWidth: Float,
        var defaultTop: Float, var verticalOffset: Float) {
}
