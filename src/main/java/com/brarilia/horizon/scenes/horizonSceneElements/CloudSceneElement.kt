/*
 * Turns one CloudModel into drawable pieces. For every entry in model.cloudParts it creates a
 * static element, an animated element and an ambient element, and appends them to three parallel
 * lists in the same order. These elements share the constructor's cacheItem, palette, modelState
 * and animator. They are built once in init, so later changes to the cloudParts list are not
 * reflected.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudModel
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

internal class CloudSceneElement (
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val model: CloudModel
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * These lists are public and mutable. Each one holds one element per cloud part, with position
     * i matching cloudParts[i].
     */
    var cloudPartScenes: MutableList<CloudPartSceneElement> = mutableListOf()
    var cloudPartAnimatedScenes: MutableList<CloudPartAnimatedSceneElement> = mutableListOf()
    var cloudPartAmbientScenes: MutableList<CloudPartAmbientSceneElement> = mutableListOf()

    init {
        // The paint index runs in reverse of the list order: with three parts, parts 0, 1 and 2
        // get indices 2, 1 and 0. An empty cloudParts leaves all three lists empty.
        model.cloudParts.withIndex().forEach {
            cloudPartScenes.add(
                CloudPartSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, it.value, model.cloudParts.size - 1 - it.index)
            )
            cloudPartAnimatedScenes.add(
                CloudPartAnimatedSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, it.value, model.cloudParts.size - 1 - it.index)
            )
            cloudPartAmbientScenes.add(
                CloudPartAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, it.value)
            )
        }
    }

    override fun draw(canvas: Canvas) {
        // Nothing to draw here; the parts are exposed as separate scene elements.
    }
}
