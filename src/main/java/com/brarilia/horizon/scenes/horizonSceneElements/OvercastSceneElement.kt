/*
 * Draws the weather layer for the current and the following weather model, shifted sideways by
 * animation progress. The constructor wraps each model in modelState.weatherModelList in a
 * WeatherSceneElement. Each draw then picks two of those elements by modelState.weatherIndex,
 * inside a save/restore pair so the shift does not carry over to later drawing.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher

class OvercastSceneElement(
    private val cacheItem: List<DayStateCacheItem>,
    private val canvasDetails: CanvasDetails,
    private val colorPalette: ColorPalette,
    private val modelState: ModelState,
    private val animator: AnimationState,
    protected val publisher: Publisher
) : ISceneElement {
    val TAG = "OvercastSceneElement"
    /**
     * Filled once in init, because the model list is read only there.
     */
    private var weatherSceneList: MutableList<WeatherSceneElement> = mutableListOf()

    init {
        for (model in modelState.weatherModelList) weatherSceneList.add(WeatherSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, publisher, model))
    }

    override fun draw(canvas: Canvas) {
        canvas.save()

        canvas.translate(-(animator.animationS * canvasDetails.width) + (animator.tapHourAnimationState * canvasDetails.widthTimesEight), 0f) // shift by the current animation offset

        // weatherIndex must be at most the list size minus two, because the next entry is read
        // too; with a single model any draw throws an IndexOutOfBoundsException.
        weatherSceneList[modelState.weatherIndex].draw(canvas)
        weatherSceneList[modelState.weatherIndex + 1].draw(canvas) // draw current and next weather only

        canvas.restore()
    }
}
