/*
 * Builds one weather scene element per weather model at construction, in list order. On each draw
 * it renders the element at weatherIndex and the one after it under a single horizontal
 * translation taken from the animation state.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher

class OvercastSceneElement(private val cacheItem: List<DayStateCacheItem>,
                           private val canvasDetails: CanvasDetails,
                           private val colorPalette: ColorPalette,
                           private val modelState: ModelState,
                           private val animator: AnimationState,
                           protected val publisher: Publisher
): ISceneElement {

    val TAG = "OvercastSceneElement"

    private var weatherSceneList: MutableList<WeatherSceneElement>

    init {
        weatherSceneList = ArrayList()
        for (i in 0 until modelState.weatherModelList.size) {
            val model = modelState.weatherModelList[i]
            weatherSceneList.add(WeatherSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    publisher,
                    model))
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Shifts left by animationS canvas widths and right by tapHourAnimationState times
        // widthTimesEight. The save and restore around this keep the shift from leaking into later
        // drawing.
        canvas.translate(-animator.animationS * canvasDetails.width + (animator.tapHourAnimationState * canvasDetails.widthTimesEight), 0f)

        // weatherIndex + 1 must also be a valid index, so weatherIndex can be at most the list
        // size minus 2.
        weatherSceneList[modelState.weatherIndex].draw(canvas)
        weatherSceneList[modelState.weatherIndex+1].draw(canvas)


        canvas.restore()
    }

}
