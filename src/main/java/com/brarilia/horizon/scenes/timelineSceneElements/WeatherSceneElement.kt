/*
 * Builds the cloud and precipitation drawables for one weather model and decides which of them are
 * drawn on each frame. initializeScenes makes one cloud element and three precipitation variants
 * (static, animated, ambient) for every cloud in the model, then calls arrange. arrange reads the
 * cloud toggle, ambient mode, global animation flag and the model's precipitation and thunderstorm
 * flags, and fills sceneElementList and computerList from the prebuilt elements. draw runs the
 * selected computers first and then draws the selected elements in list order. Publisher events
 * trigger a fresh arrange, or a full rebuild when the weather itself changes.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.WeatherModel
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

import java.util.ArrayList

class WeatherSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    publisher: Publisher,
    private val model: WeatherModel,
    ) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator),
    IScene,
    IWakeAnimationSubscriber,
    IAmbientSubscriber,
    IWeatherChangedSubscriber,
    IForwardAnimationSubscriber,
    IBackwardAnimationSubscriber,
    ICloudDisplayToggleSubscriber,
    IWeatherInitializedSubscriber
{

    // The model index is part of the tag, so several weather elements can be told apart.
    override var TAG = "WeatherSceneElement_${model.index}"

    // Holds one entry per cloud in model.clouds, and arrange reaches each cloud's part lists by
    // that position.
    private var cloudScenes: MutableList<CloudSceneElement> = mutableListOf()
    // The three precipitation lists are filled in the same loop, so they always have equal length
    // and the same index refers to the same cloud in each.
    private var precipitationScenes: MutableList<PrecipitationSceneElement> = mutableListOf()
    private var precipitationScenesAmbient: MutableList<PrecipitationAmbientSceneElement> = mutableListOf()
    private var precipitationScenesAnimated: MutableList<PrecipitationAnimatedSceneElement> = mutableListOf()

    private var computers: MutableList<IComputer> = mutableListOf()

    // The lists that draw walks on every frame; only arrange refills them.
    private var sceneElementList = ArrayList<ISceneElement>()
    private var computerList = ArrayList<IComputer>()

    // Rebuilds the draw list from scratch, so it can be called again after any mode change without
    // leaving stale entries.
    override fun arrange() {
        sceneElementList.clear()
        computerList.clear()

        // With clouds switched off both lists stay empty, so draw renders nothing and no
        // thunderstorm computation runs.
        if(!modelState.isCloudsOn) return

        // Precipitation is added before the clouds, so it is drawn first and sits underneath them.
        if(modelState.isAmbient) {
            if (model.isPrecipitationOn) {
                for (i in precipitationScenesAmbient.indices) {
                    sceneElementList.add(precipitationScenesAmbient[i])
                }
            }

            // The outer loop is the part index and the inner loop the cloud, so the same part of
            // every cloud is drawn together; with 2 clouds and 3 parts the order is c0p0, c1p0,
            // c0p1, c1p1, c0p2, c1p2. Each cloud must hold at least sizeOfClouds parts, and
            // numOfClouds must not exceed the number of built clouds.
            for (i in 0 until model.sizeOfClouds) {
                for (j in 0 until model.numOfClouds) {
                    sceneElementList.add(cloudScenes[j].cloudPartAmbientScenes[i])
                }
            }
        }
        else {
            if (model.isPrecipitationOn) {
                for (i in precipitationScenes.indices) {
                    // Indexing the animated list with the static list's indices relies on both
                    // being the same length.
                    if (animator.globalAnimate)
                        sceneElementList.add(precipitationScenesAnimated[i])
                    else
                        sceneElementList.add(precipitationScenes[i])
                }
            }

            if (model.isThunderstorm) {
                // The model itself acts as the computer here, so its compute runs once per frame
                // before anything is drawn.
                computerList.add(model)
            }

            if (animator.globalAnimate) {
                for (i in 0 until model.sizeOfClouds) {
                    for (j in 0 until model.numOfClouds) {
                        sceneElementList.add(cloudScenes[j].cloudPartAnimatedScenes[i])
                    }
                }
            } else {
                for (i in 0 until model.sizeOfClouds) {
                    for (j in 0 until model.numOfClouds) {
                        sceneElementList.add(cloudScenes[j].cloudPartScenes[i])
                    }
                }
            }
        }
    }

    // Must run again whenever model.clouds changes, because the elements hold references to the
    // individual cloud objects.
    private fun initializeScenes()
    {
        //clear all lists before rebuilding them from the model's clouds
        cloudScenes.clear()
        precipitationScenes.clear()
        precipitationScenesAnimated.clear()
        precipitationScenesAmbient.clear()
        computers.clear()

        for (i in 0 until model.clouds.size)
        {
            cloudScenes.add(CloudSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animator, model.clouds[i]))
        }

        for (i in 0 until model.clouds.size) {
            precipitationScenes.add(
                PrecipitationSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    model.clouds[i]
                )
            )
            precipitationScenesAnimated.add(
                PrecipitationAnimatedSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    model.clouds[i]
                )
            )
            precipitationScenesAmbient.add(
                PrecipitationAmbientSceneElement(
                    cacheItem,
                    canvasDetails,
                    colorPalette,
                    modelState,
                    animator,
                    model.clouds[i]
                )
            )
        }

        // The draw list still points at the discarded elements until arrange refills it.
        arrange()
    }

    // Computers run before drawing so that the state they update is already current for this
    // frame.
    override fun draw(canvas: Canvas)
    {
        for (i in computerList.indices) {
            computerList[i].compute()
        }

        for (i in sceneElementList.indices) {
            sceneElementList[i].draw(canvas)
        }
    }

    // The property initializers above are declared before this block, so the lists already exist
    // when initializeScenes runs. Scenes are built before subscribing, so no event handler can see
    // empty lists.
    init
    {
        initializeScenes()

        publisher.subscribeForAmbientEvent(this)
        publisher.subscribeForWakeAnimationEvents(this)
        publisher.subscribeForForwardAnimationEvents(this)
        publisher.subscribeForBackwardAnimationEvents(this)
        publisher.subscribeForWeatherChangedEvent(this)
        publisher.subscribeForCloudDisplayToggleEvent(this)
        publisher.subscribeForWeatherInitializedEvent(this)
    }

    // A weather change can alter the number of clouds, so the elements are rebuilt rather than
    // only rearranged.
    override fun onWeatherChanged() {
        initializeScenes()
    }

    override fun onWeatherInitialized() {
        initializeScenes()
    }

    // Every animation, ambient and cloud-display event just reselects from the existing elements,
    // since only the mode flags have changed.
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
