/*
 * Composes the timeline watch-face scene from reusable computers, whose compute runs once per
 * frame, and scene elements, which paint onto the canvas. Every subscribed publisher event calls
 * arrange, which rebuilds both lists from the current ambient, animation and display flags in
 * modelState and animationState. draw then runs each selected computer's compute before drawing
 * each selected element in list order, so list order is paint order. When a rebuilt list is
 * shorter than the one it replaces, it is padded with one shared placeholder object, and a Handler
 * callback strips those placeholders 100 ms later.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import android.os.Handler
import com.brarilia.horizon.models.AmbientDrawComputer
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.Precipitation
import com.brarilia.horizon.models.TextArranger
import com.brarilia.horizon.models.WaveStateComputer
import com.brarilia.horizon.models.computer.DayStateComputer
import com.brarilia.horizon.models.computer.DayStateComputerAnimated
import com.brarilia.horizon.models.computer.EmptyComputer
import com.brarilia.horizon.models.computer.NotificationComputer
import com.brarilia.horizon.models.computer.PlanetStateAndCanvasComputer
import com.brarilia.horizon.models.computer.StarsStateComputer
import com.brarilia.horizon.models.constants.TIMELINE_SCENE_ROOT_TAG
import com.brarilia.horizon.models.enums.NotificationEnum
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.models.interfaces.IScene
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IAmbientSubscriber
import com.brarilia.horizon.publisher.interfaces.IAnalogDisplaySubscriber
import com.brarilia.horizon.publisher.interfaces.IBackwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.ICityDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.ICloudDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IDateDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IDigitalDisplaySubscriber
import com.brarilia.horizon.publisher.interfaces.IForwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IIndicesChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.INotificationSubscriber
import com.brarilia.horizon.publisher.interfaces.ITempDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IWakeAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherDescriptionToggleSubscriber
import com.brarilia.horizon.scenes.commonSceneElements.EmptySceneElement
import com.brarilia.horizon.scenes.commonSceneElements.NotificationSceneElement
import com.brarilia.horizon.services.BackwardAnimatorComputer
import com.brarilia.horizon.services.ForwardAnimatorComputer
import com.brarilia.horizon.services.RainAnimatedOffsetComputer
import com.brarilia.horizon.services.WakeAnimatorComputer
import java.util.Calendar

/**
 * Implements IScene plus thirteen subscriber interfaces. Every element and computer below is given
 * the same constructor objects, so they all share one modelState, animationState, canvasDetails
 * and cacheItem list.
 */
class TimelineSceneRoot(
    private val cacheItem: List<DayStateCacheItem>,
    private val canvasDetails: CanvasDetails,
    private val colorPalette: ColorPalette,
    private val modelState: ModelState,
    private val textArranger: TextArranger,
    private val animationState: AnimationState,
    private val publisher: Publisher,
    private val calendar: Calendar
):
    IScene,
    IWakeAnimationSubscriber,
    IAmbientSubscriber,
    IForwardAnimationSubscriber,
    IBackwardAnimationSubscriber,
    IDateDisplayToggleSubscriber,
    ICityDisplayToggleSubscriber,
    ICloudDisplayToggleSubscriber,
    IWeatherDescriptionToggleSubscriber,
    ITempDisplayToggleSubscriber,
    INotificationSubscriber,
    IAnalogDisplaySubscriber,
    IDigitalDisplaySubscriber,
    IIndicesChangedSubscriber
{

    override var TAG: String = TIMELINE_SCENE_ROOT_TAG
    private var ambientDrawComputer = AmbientDrawComputer(publisher)
    // Each element is created once and kept for the life of the scene. arrange only chooses which
    // instances go into sceneElementList, so any state an element holds carries over from one
    // arrangement to the next.
    private val upperBackground = UpperBackgroundSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    // The Ambient variants are drawn only while modelState.isAmbient is true and
    // isAlwaysOnScreenOn is false. Otherwise the normal variants above and below are used.
    private var upperBackgroundAmbient = UpperBackgroundAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val lowerBackground = LowerBackgroundSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val lowerBackgroundAmbient = LowerBackgroundAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val moon = MoonSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val moonAmbient = MoonAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette,  modelState, animationState
    )
    private val sun = SunSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val sunAmbient = SunAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val hands = HandsSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val handsAmbient = HandsAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val stars = Stars(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val starsAmbient = StartsAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val waves = Waves(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val wavesAnimated = WavesAnimated(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    private val wavesAmbient = WavesAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )
    // Text and digital-clock elements also take the shared textArranger, unlike the purely graphic
    // elements.
    private val temperatureTextSceneElement = TemperatureTextSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val cityTextSceneElement = CityTextSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val dateTextSceneElement = DateTextSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val weatherDescriptionTextSceneElement = WeatherDescriptionTextSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )

    private val temperatureTextAmbientSceneElement = TemperatureTextAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val cityTextAmbientSceneElement = CityTextAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val dateTextAmbientSceneElement = DateTextAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val weatherDescriptionTextAmbientSceneElement = WeatherDescriptionTextAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )

    private val digital12HSceneElement = Digital12HSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val digital12HAmbientSceneElement = Digital12HAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val digital24HSceneElement = Digital24HSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )
    private val digital24HAmbientSceneElement = Digital24HAmbientSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState
    )

    private val stickIndicesSceneElement = StickIndicesSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState
    )

    // Both branches of arrangeScene use this one instance, so notifications are drawn in ambient
    // and interactive modes alike.
    private val notificationSceneElement = NotificationSceneElement(
        modelState, canvasDetails, colorPalette, publisher
    )
    // Added in either mode whenever modelState.isWeatherOn is set, between the waves and the clock
    // face.
    private var overcastScene = OvercastSceneElement(
        cacheItem, canvasDetails, colorPalette, modelState, animationState, publisher
    )

    // arrange assigns a fresh list here instead of clearing the old one in place, so a loop still
    // holding the old list keeps a stable view of it.
    private var sceneElementList = ArrayList<ISceneElement>()

    private var computerList = ArrayList<IComputer>()
    private val dayStateComputer = DayStateComputer(calendar, modelState, animationState)
    private val dayStateComputerAnimated = DayStateComputerAnimated(calendar, modelState, animationState)
    private val planetStateAndCanvasComputer = PlanetStateAndCanvasComputer(cacheItem, modelState, animationState)
    private val starsStateComputer = StarsStateComputer(modelState, animationState)
    private val notificationComputer = NotificationComputer(calendar, modelState, publisher)
    private val rainAnimatedOffsetComputer = RainAnimatedOffsetComputer(modelState, canvasDetails, animationState)
    private val waveStateComputer = WaveStateComputer(cacheItem, modelState, canvasDetails, publisher)
    private val wakeAnimatorComputer = WakeAnimatorComputer(animationState, publisher)
    private val forwardAnimatorComputer = ForwardAnimatorComputer(animationState, publisher)
    private val backwardAnimatorComputer = BackwardAnimatorComputer(animationState, publisher)
    // A single shared placeholder whose compute is called for padded slots. clearComputerList
    // removes entries by matching this exact instance.
    private val emptyComputer = EmptyComputer()

    // Shared placeholder for padded scene slots, matched by clearSceneList in the same way.
    private val emptyScene = EmptySceneElement()
    // These sizes are recorded before each rebuild and can include placeholders that have not been
    // removed yet. A second arrange within 100 ms therefore pads back up to that inflated size.
    private var computerSizeBefore = 0
    private var drawSceneSizeBefore = 0

    // Only registers for events. Nothing here fills the lists, so draw iterates over empty lists
    // until arrange is first called.
    init {
        publisher.subscribeForAmbientEvent(this)
        publisher.subscribeForWakeAnimationEvents(this)
        publisher.subscribeForForwardAnimationEvents(this)
        publisher.subscribeForBackwardAnimationEvents(this)
        publisher.subscribeForDateDisplayToggleEvent(this)
        publisher.subscribeForCityDisplayToggleEvent(this)
        publisher.subscribeForWeatherDescriptionDisplayToggleEvent(this)
        publisher.subscribeForTempDisplayToggleEvent(this)
        publisher.subscribeForCloudDisplayToggleEvent(this)
        publisher.subscribeForNotificationEvents(this)
        publisher.subscribeForAnalogShowEvents(this)
        publisher.subscribeForDigitalShowEvents(this)
        publisher.subscribeForIndicesEvents(this)
    }

    // Both lists are rebuilt from the same flag values in one call, so the computer set and the
    // element set always describe the same mode.
    override fun arrange() {
        arrangeComputers()
        arrangeScene()
    }

    // The computer choice keys on isAmbient alone, while arrangeScene also checks
    // isAlwaysOnScreenOn. In ambient mode with the always-on screen enabled, the four ambient
    // computers run while the full interactive elements are drawn.
    private fun arrangeComputers() {
        computerSizeBefore = computerList.size
        computerList = ArrayList()

        if (modelState.isAmbient) {
            computerList.add(dayStateComputer)
            computerList.add(planetStateAndCanvasComputer)
            computerList.add(ambientDrawComputer)
            computerList.add(waveStateComputer)
        } else {
            // globalAnimate selects the animated day-state computer here, matching the
            // wavesAnimated choice in arrangeScene.
            if (animationState.globalAnimate) computerList.add(dayStateComputerAnimated)
            else computerList.add(dayStateComputer)
            computerList.add(planetStateAndCanvasComputer)
            computerList.add(  starsStateComputer)
            // Both weather and clouds must be on. The rain offset computer is placed before
            // Precipitation, so it runs first in each frame.
            if (modelState.isWeatherOn && modelState.isCloudsOn) {
                computerList.add(rainAnimatedOffsetComputer)
                computerList.add(Precipitation)
            }
            computerList.add(waveStateComputer)
            // The animator computers are present only while their flags are set. The matching
            // start and end events call arrange, so the list follows the flags.
            if (animationState.isWakeAnimating) computerList.add(wakeAnimatorComputer)
            if (animationState.isTapAnimatingForward) computerList.add(forwardAnimatorComputer)
            if (animationState.isTapAnimatingBackward) computerList.add(backwardAnimatorComputer)
            if (modelState.isNotificationOn) {
                computerList.add(notificationComputer)
            }
        }

        // Pad to the previous size with placeholders that clearComputerList removes after a delay
        if (computerList.size < computerSizeBefore) {
            // Worked case: an interactive list with day state, planets, stars, rain,
            // Precipitation, waves, wake animator and notification has 8 entries. Switching to
            // ambient yields 4, so four emptyComputer entries are appended to make 8 again until
            // the delayed removal runs.
            for (i in computerList.size until computerSizeBefore) {
                computerList.add(emptyComputer)
            }
            clearComputerList()
        }
    }

    // Loop flags for the delayed removals. Each holds the last result of ArrayList.remove.
    private var computerListContainsElement = false
    private var drawListContainsElement = false

    // Handler() binds to the calling thread's Looper, so the Runnable runs on that same thread
    // after 100 ms. It reads the computerList field at run time, so if arrange has replaced the
    // list in the meantime, it strips placeholders from the newer list instead.
    private fun clearComputerList() {
        Handler().postDelayed (
            object : Runnable {
                override fun run() {
                    computerListContainsElement = true
                    // remove deletes one occurrence per call and returns false once none is left.
                    // The loop therefore clears every padded emptyComputer, however many were
                    // added.
                    while (computerListContainsElement) {
                        computerListContainsElement =
                            computerList.remove(emptyComputer)
                    }
                }
            }, 100
        )
    }

    // Mirrors clearComputerList for sceneElementList and emptyScene, with the same 100 ms delay
    // and the same read of the current field.
    private fun clearSceneList() {
        Handler().postDelayed (
            object : Runnable {
                override fun run() {
                    drawListContainsElement = true
                    while (drawListContainsElement) {
                        drawListContainsElement =
                            sceneElementList.remove(emptyScene)
                    }
                }
            }, 100
        )
    }

    // Elements are added back to front: upper background, sun, stars, moon, lower background,
    // waves, then overcast, clock, text, indices, and notification last so it paints on top.
    private fun arrangeScene() {
        drawSceneSizeBefore = sceneElementList.size
        sceneElementList = ArrayList()

        // The ambient element set needs ambient mode with the always-on screen off. Ambient with
        // the always-on screen on falls through to the full interactive set.
        if (modelState.isAmbient && !modelState.isAlwaysOnScreenOn){

            sceneElementList.add(upperBackgroundAmbient)
            sceneElementList.add(sunAmbient)
            sceneElementList.add(starsAmbient)
            sceneElementList.add(moonAmbient)
            sceneElementList.add(lowerBackgroundAmbient)
            sceneElementList.add(wavesAmbient)
            if (modelState.isWeatherOn) sceneElementList.add(overcastScene)
            // The else-if chain adds at most one clock. Analog wins over digital 12H, which wins
            // over 24H, and if none is set, no clock element is drawn.
            if (modelState.isAnalogOn) sceneElementList.add(handsAmbient)
            else if (modelState.isDigital12HOn) sceneElementList.add(digital12HAmbientSceneElement)
            else if (modelState.isDigital24HOn) sceneElementList.add(digital24HAmbientSceneElement)

            // The temperature is shown only when its text has fewer than 7 characters. A
            // 5-character text is drawn, while a 7-character one is dropped entirely rather than
            // shortened.
            if (modelState.isTempOn && modelState.temperatureText.length<7) {
                sceneElementList.add(temperatureTextAmbientSceneElement)
            }
            if (modelState.isCityOn) sceneElementList.add(cityTextAmbientSceneElement)
            if (modelState.isDescriptionOn) sceneElementList.add(weatherDescriptionTextAmbientSceneElement)
            if (modelState.isDateOn) sceneElementList.add(dateTextAmbientSceneElement)
            if (modelState.isNotificationOn) sceneElementList.add(notificationSceneElement)
        } else {
            sceneElementList.add(upperBackground)
            sceneElementList.add(sun)
            sceneElementList.add(stars)
            sceneElementList.add(moon)
            sceneElementList.add(lowerBackground)
            // Animated waves are paired with the animated day-state computer chosen in
            // arrangeComputers under the same globalAnimate flag.
            if (animationState.globalAnimate) sceneElementList.add(wavesAnimated)
            else sceneElementList.add(waves)
            if (modelState.isWeatherOn) sceneElementList.add(overcastScene)
            if (modelState.isAnalogOn) sceneElementList.add(hands)
            else if (modelState.isDigital12HOn) sceneElementList.add(digital12HSceneElement)
            else if (modelState.isDigital24HOn) {
                sceneElementList.add(digital24HSceneElement)
            }

            if (modelState.isTempOn && modelState.temperatureText.length<7) {
                sceneElementList.add(temperatureTextSceneElement)
            }
            if (modelState.isCityOn) sceneElementList.add(cityTextSceneElement)
            if (modelState.isDescriptionOn) sceneElementList.add(weatherDescriptionTextSceneElement)
            if (modelState.isDateOn) sceneElementList.add(dateTextSceneElement)
            // Stick indices exist only in the interactive set. No ambient counterpart is added in
            // the branch above.
            if (modelState.isStickIndicesOn) sceneElementList.add(stickIndicesSceneElement)
            if (modelState.isNotificationOn) sceneElementList.add(notificationSceneElement)
        }
        // Pad to the previous size with placeholders that clearSceneList removes after a delay
        if (sceneElementList.size < drawSceneSizeBefore) {
            // Same padding as in arrangeComputers. For example, a 13-element list rebuilt with 9
            // gets 4 emptyScene entries until clearSceneList runs.
            for (i in sceneElementList.size until drawSceneSizeBefore) {
                sceneElementList.add(emptyScene)
            }
            clearSceneList()
        }
    }

    // All computes finish before any drawing, so every element paints from state updated in this
    // frame. Each loop reads the list size once but looks up the field on every index, so if
    // arrange swaps in a shorter list mid-loop, the padding keeps indices below the old size in
    // range.
    override fun draw(canvas: Canvas) {
        var i = 0
        val cl = computerList.size
        while (i < cl) {
            computerList[i].compute()
            i++
        }
        var j = 0
        val jl = sceneElementList.size
        while (j < jl) {
            sceneElementList[j].draw(canvas)
            j++
        }
    }
    // Every handler below does the same thing: any start, end, show or hide event just re-runs
    // arrange, which rereads all flags.
    override fun onWakeAnimationEnd() {
        arrange()
    }

    override fun onWakeAnimationStart() {
        arrange()
    }

    override fun onForwardAnimationEnd() {
        arrange()
    }

    override fun onForwardAnimationStart() {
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

    override fun onCityDisplayShowEvent() {
        arrange()
    }

    override fun onCityDisplayHideEvent() {
        arrange()
    }

    override fun onDateDisplayShowEvent() {
        arrange()
    }

    override fun onDateDisplayHideEvent() {
        arrange()
    }

    override fun onTempDisplayShowEvent() {
        arrange()
    }

    override fun onTempDisplayHideEvent() {
        arrange()
    }

    override fun onWeatherDescriptionDisplayShowEvent() {
        arrange()
    }

    override fun onWeatherDescriptionDisplayHideEvent() {
        arrange()
    }

    override fun onCloudDisplayShowEvent() {
        arrange()
    }

    override fun onCloudDisplayHideEvent() {
        arrange()
    }

    // The notification type is not used here. Whether the notification element and computer are
    // included depends only on modelState.isNotificationOn at the time arrange runs.
    override fun onNotificationShowSubscriber(type: NotificationEnum) {
        arrange()
    }

    override fun onNotificationHideSubscriber() {
        arrange()
    }

    // Each clock event re-runs the analog, 12H and 24H precedence chain in arrangeScene rather
    // than adding a specific element directly.
    override fun digital12HDisplayShow() {
        arrange()
    }

    override fun digital24HDisplayShow() {
        arrange()
    }

    override fun analogDisplayShow() {
        arrange()
    }

    override fun analogDisplayHide() {
        arrange()
    }

    // Stick indices appear only if modelState.isStickIndicesOn is set when this runs, and only
    // outside the ambient element set.
    override fun onStickIndicesShow() {
        arrange()
    }

    override fun onStickIndicesHide() {
        arrange()
    }
}
