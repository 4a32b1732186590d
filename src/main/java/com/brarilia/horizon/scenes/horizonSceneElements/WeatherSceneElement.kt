/*
 * Builds and draws the weather layer: cloud and precipitation elements for one weather model.
 * Whenever the weather is initialised or changes, it rebuilds one cloud element and three
 * precipitation variants for each cloud in the model. Then arrange picks which of those elements
 * to draw, and in what order, based on the current ambient, animation and cloud-display state. It
 * re-runs that choice on every published state event. draw only walks the lists arrange produced,
 * so the selection work is not repeated each frame.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.WeatherModel
import com.brarilia.horizon.models.constants.WEATHER_SCENE_ELEMENT_PREFIX
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.models.interfaces.IScene
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IAmbientSubscriber
import com.brarilia.horizon.publisher.interfaces.IBackwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.ICloudDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IForwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWakeAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherInitializedSubscriber

class WeatherSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, animator: AnimationState, publisher: Publisher, private val model: WeatherModel) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator), IScene,
    IWakeAnimationSubscriber, IAmbientSubscriber, IWeatherChangedSubscriber, IForwardAnimationSubscriber,
    IBackwardAnimationSubscriber, ICloudDisplayToggleSubscriber, IWeatherInitializedSubscriber {

    /**
     * The model's index is appended to the tag, so weather elements built for models with
     * different indexes get distinct tags.
     */
    override var TAG: String = WEATHER_SCENE_ELEMENT_PREFIX + model.index

    /**
     * Per-cloud pools: entry i of each list is built from model.clouds[i], so one index addresses
     * the same cloud in every pool.
     */
    private val cloudScenes = mutableListOf<CloudSceneElement>()
    private val precipitationScenes = mutableListOf<PrecipitationSceneElement>()
    private val precipitationScenesAmbient = mutableListOf<PrecipitationAmbientSceneElement>()
    private val precipitationScenesAnimated = mutableListOf<PrecipitationAnimatedSceneElement>()
    private val computers = mutableListOf<IComputer>()

    /**
     * Draw-time output of arrange: emptied and refilled on every arrange call, read by draw in
     * list order.
     */
    private val sceneElementList = arrayListOf<ISceneElement>()
    private val computerList = arrayListOf<IComputer>()

    /**
     * Scenes are built before subscribing, so the draw lists already exist when the first event
     * arrives.
     */
    init {
        initializeScenes()
        publisher.subscribeForAmbientEvent(this)
        publisher.subscribeForWakeAnimationEvents(this)
        publisher.subscribeForForwardAnimationEvents(this)
        publisher.subscribeForBackwardAnimationEvents(this)
        publisher.subscribeForWeatherChangedEvent(this)
        publisher.subscribeForCloudDisplayToggleEvent(this)
        publisher.subscribeForWeatherInitializedEvent(this)
    }

    /**
     * Clears every pool first, so repeated weather events replace the elements rather than
     * appending duplicates.
     */
    private fun initializeScenes() {
        cloudScenes.clear()
        precipitationScenes.clear()
        precipitationScenesAnimated.clear()
        precipitationScenesAmbient.clear()
        computers.clear()

        for (cloudIndex in model.clouds.indices) {
            cloudScenes.add(CloudSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, model.clouds[cloudIndex]))
        }

        // Each pass adds one element to each of the three precipitation pools, keeping all three
        // the same length as model.clouds.
        for (cloudIndex in model.clouds.indices) {
            precipitationScenes.add(
                PrecipitationSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    model.clouds[cloudIndex]
                )
            )
            precipitationScenesAnimated.add(
                PrecipitationAnimatedSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    model.clouds[cloudIndex]
                )
            )
            precipitationScenesAmbient.add(
                PrecipitationAmbientSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    model.clouds[cloudIndex]
                )
            )
        }

        // The element set has changed, so the draw order must be rebuilt from it.
        arrange()
    }

    /**
     * Selects from the pools according to modelState and animator at the moment of the call, so it
     * must run again whenever those change.
     */
    override fun arrange() {
        sceneElementList.clear()
        computerList.clear()

        // With clouds hidden, both lists stay empty and draw renders and computes nothing.
        if (!modelState.isCloudsOn) {
            return
        }

        // Precipitation is added first so clouds are drawn over it; cloud parts are layered across all clouds.
        if (modelState.isAmbient) {
            if (model.isPrecipitationOn) {
                for (cloudIndex in precipitationScenesAmbient.indices) {
                    sceneElementList.add(precipitationScenesAmbient[cloudIndex])
                }
            }

            // Drawing part 0 of every cloud before part 1 of any cloud means that, with 2 clouds
            // of 3 parts, the order is c0p0, c1p0, c0p1, c1p1, c0p2, c1p2. This relies on
            // numOfClouds not exceeding cloudScenes.size and on sizeOfClouds fitting each cloud's
            // part lists.
            for (cloudPartIndex in 0 until model.sizeOfClouds) {
                for (cloudIndex in 0 until model.numOfClouds) {
                    sceneElementList.add(cloudScenes[cloudIndex].cloudPartAmbientScenes[cloudPartIndex])
                }
            }
        } else {

            if (model.isPrecipitationOn) {
                for (cloudIndex in precipitationScenes.indices) {
                    // precipitationScenesAnimated has the same length as precipitationScenes, so
                    // cloudIndex indexes both.
                    if (animator.globalAnimate) {
                        sceneElementList.add(precipitationScenesAnimated[cloudIndex])
                    } else {
                        sceneElementList.add(precipitationScenes[cloudIndex])
                    }
                }
            }

            // The model itself is computed each frame only for thunderstorms outside ambient mode.
            if (model.isThunderstorm) {
                computerList.add(model)
            }

            // The same part-major order as the ambient branch, using animated or static parts
            // according to globalAnimate.
            if (animator.globalAnimate) {
                for (cloudPartIndex in 0 until model.sizeOfClouds) {
                    for (cloudIndex in 0 until model.numOfClouds) {
                        sceneElementList.add(cloudScenes[cloudIndex].cloudPartAnimatedScenes[cloudPartIndex])
                    }
                }
            } else {
                for (cloudPartIndex in 0 until model.sizeOfClouds) {
                    for (cloudIndex in 0 until model.numOfClouds) {
                        sceneElementList.add(cloudScenes[cloudIndex].cloudPartScenes[cloudPartIndex])
                    }
                }
            }
        }
    }

    /**
     * All computers run before any element draws, so elements see this frame's computed model
     * state.
     */
    override fun draw(canvas: Canvas) {
        for (i in 0 until computerList.size) {
            computerList[i].compute()
        }
        for (i in 0 until sceneElementList.size) {
            sceneElementList[i].draw(canvas)
        }
    }

    /**
     * A new or initialised weather model can change the cloud count, so the pools are rebuilt, not
     * just rearranged.
     */
    override fun onWeatherChanged() {
        initializeScenes()
    }

    override fun onWeatherInitialized() {
        initializeScenes()
    }

    /**
     * Wake, ambient, forward/backward animation and cloud-display events only change which pool
     * variants apply, so each handler just rearranges.
     */
    override fun onWakeAnimationEnd() {
        arrange()
    }

    override fun onWakeAnimationStart() {
        arrange()
    }

    override fun onAmbientStart() {
        arrange()
    }

    override fun onAmbientEnd() {
        arrange()
    }

    override fun onBackwardAnimationEnd() {
        arrange()
    }

    override fun onBackwardAnimationStart() {
        arrange()
    }

    override fun onForwardAnimationEnd() {
        arrange()
    }

    override fun onForwardAnimationStart() {
        arrange()
    }

    override fun onCloudDisplayShowEvent() {
        arrange()
    }

    override fun onCloudDisplayHideEvent() {
        arrange()
    }
}
