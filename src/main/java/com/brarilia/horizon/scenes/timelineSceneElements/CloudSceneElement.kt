/*
 * Turns a CloudModel into three parallel lists of part elements, one entry per CloudPart in each
 * list, all built once in init. Its own draw renders nothing; the drawing comes from the part
 * elements in these lists.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudModel
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class CloudSceneElement(cacheItem: List<DayStateCacheItem>,
                        canvasDetails: CanvasDetails,
                        colorPalette: ColorPalette,
                        modelState: ModelState,
                        animator: AnimationState,
                        private val model:CloudModel)
    : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator)
{
    /**
     * These are public mutable lists in the same order: entry i of each list wraps
     * model.cloudParts[i], and an empty cloudParts leaves all three lists empty.
     */
    var cloudPartScenes = mutableListOf<CloudPartSceneElement>()
    var cloudPartAnimatedScenes = mutableListOf<CloudPartAnimatedSceneElement>()
    var cloudPartAmbientScenes = mutableListOf<CloudPartAmbientSceneElement>()

    /**
     * The index is counted from the end, so with three parts the first gets 2 and the last gets 0;
     * the ambient element takes no index. The lists are filled once here, so later changes to
     * model.cloudParts are not picked up.
     */
    init {
        // parts get their index counted from the last one
        model.cloudParts.forEachIndexed { index, cloudPart ->
            cloudPartScenes.add(CloudPartSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, cloudPart, model.cloudParts.size-1-index))
            cloudPartAnimatedScenes.add(CloudPartAnimatedSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, cloudPart, model.cloudParts.size-1-index))
            cloudPartAmbientScenes.add(CloudPartAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, cloudPart))
        }
    }

    override fun draw(canvas: Canvas) {
    }
}
