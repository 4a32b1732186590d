package com.brarilia.horizon.services

import com.brarilia.horizon.models.AnalogWatchFaceStyle

/**
 * Entry point of the style DSL: runs setup on a fresh builder and builds the style. Throws
 * InstantiationException when setup leaves out colors, dimensions or background colors.
 */
fun analogWatchFaceStyle(setup: AnalogWatchFaceStyleBuilder.() -> Unit): AnalogWatchFaceStyle {
    val analogWatchFaceStyleBuilder = AnalogWatchFaceStyleBuilder()
    analogWatchFaceStyleBuilder.setup()
    return analogWatchFaceStyleBuilder.build()
}
