/*
 * Type-safe builder for an analog watch face style. Each section function creates a fresh
 * sub-builder, runs the caller's block on it and stores the built result, so calling a section
 * twice keeps only the last one. build requires colors, dimensions and background colors to have
 * been set and throws InstantiationException otherwise. The background image falls back to a
 * default built from an empty WatchFaceBackgroundImageBuilder.
 */
package com.brarilia.horizon.services

import com.brarilia.horizon.models.AnalogWatchFaceStyle
import com.brarilia.horizon.models.WatchFaceBackgroundColors
import com.brarilia.horizon.models.WatchFaceBackgroundImage
import com.brarilia.horizon.models.WatchFaceColors
import com.brarilia.horizon.models.WatchFaceDimensions

/**
 * Builder to set the styles for watch face.
 */
@WatchFaceStyleDSL
class AnalogWatchFaceStyleBuilder {

    private var watchFaceColors: WatchFaceColors? = null

    private var watchFaceBackgroundColors: WatchFaceBackgroundColors? = null

    private var watchFaceDimensions: WatchFaceDimensions? = null

    /**
     * The only section with a default, so build never has to check it.
     */
    private var watchFaceBackgroundImage: WatchFaceBackgroundImage =
        WatchFaceBackgroundImageBuilder().build()

    /**
     * The block runs with the sub-builder as receiver, so its setters can be called without
     * qualification.
     */
    fun watchFaceColors(setup: WatchFaceColorsBuilder.() -> Unit) {
        val watchFaceColorsBuilder = WatchFaceColorsBuilder()
        watchFaceColorsBuilder.setup()
        watchFaceColors = watchFaceColorsBuilder.build()
    }

    fun watchFaceBackgroundColors(setup: WatchFaceBackgroundColorsBuilder.() -> Unit) {
        val watchFaceBackgroundColorsBuilder = WatchFaceBackgroundColorsBuilder()
        watchFaceBackgroundColorsBuilder.setup()
        watchFaceBackgroundColors = watchFaceBackgroundColorsBuilder.build()
    }

    fun watchFaceDimensions(setup: WatchFaceDimensionsBuilder.() -> Unit) {
        val watchFaceDimensionsBuilder = WatchFaceDimensionsBuilder()
        watchFaceDimensionsBuilder.setup()
        watchFaceDimensions = watchFaceDimensionsBuilder.build()
    }

    fun watchFaceBackgroundImage(setup: WatchFaceBackgroundImageBuilder.() -> Unit) {
        val watchFaceBackgroundImageBuilder = WatchFaceBackgroundImageBuilder()
        watchFaceBackgroundImageBuilder.setup()
        watchFaceBackgroundImage = watchFaceBackgroundImageBuilder.build()
    }

    fun build(): AnalogWatchFaceStyle {

        // Copying into a local val lets the compiler smart-cast it to non-null, which a mutable
        // property does not allow.
        val watchFaceColorsCopy = watchFaceColors
            ?: throw InstantiationException("Must define watch face styles in DSL.")

        val watchFaceDimensionsCopy = watchFaceDimensions
            ?: throw InstantiationException("Must define watch face dimensions in DSL.")

        val watchFaceBackgroundColorsCopy =
            watchFaceBackgroundColors ?: throw InstantiationException("Must define watch face background colors in DSL.")

        return AnalogWatchFaceStyle(
            watchFaceColors = watchFaceColorsCopy,
            watchFaceDimensions = watchFaceDimensionsCopy,
            watchFaceBackgroundImage = watchFaceBackgroundImage,
            watchFaceBackgroundColors = watchFaceBackgroundColorsCopy
        )
    }

    /**
     * Prevents nesting a watch face style inside another one.
     */
    @Deprecated("WatchFaceStyles can't be nested.", level = DeprecationLevel.ERROR)
    fun analogWatchFaceStyle(param: () -> Unit = {}) {
    }
}
