@file:JvmName("RainSpeedModelKt")

package com.brarilia.horizon.models

/**
 * Precipitation speeds currently in use; replaced by [RainSpeedModel]
 * whenever the drawing FPS changes.
 */
var fpsDependentPrecipitationSpeed: List<Float> = listOf(1.0f, 1.2f, 1.4f, 1.1f, 1.3f)
