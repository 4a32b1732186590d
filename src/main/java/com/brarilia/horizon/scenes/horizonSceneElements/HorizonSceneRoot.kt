/*
 * Builds every computer and scene element of the horizon watch face once, then decides which ones
 * run and in what order. Each publisher event it subscribes to calls arrange(), which rebuilds two
 * ordered lists from the current modelState and animationState flags: computers that run first in
 * every frame, and scene elements drawn onto the Canvas afterwards. When a rebuilt list is shorter
 * than the previous one, it is padded with shared placeholder objects, and a Handler removes them
 * 100 ms later. All children receive the same cacheItem, canvasDetails, modelState and
 * animationState instances, so the computers and the elements read one shared state.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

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
import com.brarilia.horizon.models.constants.HORIZON_SCENE_ROOT_TAG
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

import java.util.ArrayList
import java.util.Calendar

/**
 * The constructor values are handed unchanged to the computers and elements below, so every child
 * holds references to the same objects as this root.
 */
class HorizonSceneRoot(
        protected val cacheItem: List<DayStateCacheItem>,
        protected val canvasDetails: CanvasDetails ,
        protected val colorPalette: ColorPalette,
        protected val modelState: ModelState,
        protected val textArranger: TextArranger,
        protected val animationState: AnimationState,
        protected val publisher: Publisher,
        protected val calendar: Calendar
): IScene, IWakeAnimationSubscriber, IAmbientSubscriber,
        IForwardAnimationSubscriber, IBackwardAnimationSubscriber, IDateDisplayToggleSubscriber,
        ICityDisplayToggleSubscriber, ICloudDisplayToggleSubscriber, IWeatherDescriptionToggleSubscriber,
        ITempDisplayToggleSubscriber, INotificationSubscriber, IAnalogDisplaySubscriber,
        IDigitalDisplaySubscriber, IIndicesChangedSubscriber
{
    override var TAG = HORIZON_SCENE_ROOT_TAG

    // Only the ambient branch of arrangeComputers adds this computer.
    private var ambientDrawComputer: IComputer = AmbientDrawComputer(publisher)

    // Both lists are replaced with new ArrayList instances on each arrange rather than cleared in
    // place; only the padding step and the delayed cleanup change them afterwards.
    private var sceneElementList: ArrayList<ISceneElement> = ArrayList()
    private var computerList: ArrayList<IComputer> = ArrayList()

    private val waveStateComputer: IComputer = WaveStateComputer(
            cacheItem,
            modelState,
            canvasDetails,
            publisher
    )

    private val wakeAnimatorComputer: IComputer = WakeAnimatorComputer(
            animationState,
            publisher
    )

    // The forward and backward animators are listed only while animationState reports a tap
    // animation in that direction.
    private val forwardAnimatorComputer = ForwardAnimatorComputer(
            animationState,
            publisher
    )

    private val backwardAnimatorComputer = BackwardAnimatorComputer(
            animationState,
            publisher
    )

    // These two instances act as padding for shortened lists, and the cleanup runnables remove
    // them by passing these same objects to remove.
    private val emptyComputer = EmptyComputer()
    private val emptyScene = EmptySceneElement()

    // Most visual parts come as a pair: a normal element for interactive mode and an Ambient twin
    // that only the ambient branch of arrangeScene uses.
    private val upperBackground: ISceneElement =
            UpperBackgroundSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private var upperBackgroundAmbient: ISceneElement =
            UpperBackgroundAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val lowerBackground: ISceneElement =
            LowerBackgroundSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val lowerBackgroundAmbient: ISceneElement =
            LowerBackgroundAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val moon: ISceneElement =
            MoonSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val moonAmbient: ISceneElement =
            MoonAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val sun: ISceneElement =
            SunSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val sunAmbient: ISceneElement =
            SunAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val hands: ISceneElement =
            HandsSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val handsAmbient: ISceneElement =
            HandsAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val stars: ISceneElement =
            Stars(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val starsAmbient: ISceneElement =
            StartsAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val starsReflection: ISceneElement =
            StarsReflection(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val starsReflectionAmbientSceneElement: ISceneElement =
            StarsReflectionAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val waves: ISceneElement =
            Waves(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    // Which one of wavesAnimated and waves gets drawn depends on animationState.globalAnimate.
    private val wavesAnimated: ISceneElement =
            WavesAnimated(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val wavesAmbient: ISceneElement =
            WavesAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    private val temperatureTextSceneElement: ISceneElement =
            TemperatureTextSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val cityTextSceneElement: ISceneElement =
            CityTextSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val dateTextSceneElement: ISceneElement =
            DateTextSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val weatherDescriptionTextSceneElement: ISceneElement =
            WeatherDescriptionTextSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val temperatureTextAmbientSceneElement: ISceneElement =
            TemperatureTextAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val cityTextAmbientSceneElement: ISceneElement =
            CityTextAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val dateTextAmbientSceneElement: ISceneElement =
            DateTextAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val weatherDescriptionTextAmbientSceneElement: ISceneElement =
            WeatherDescriptionTextAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val digital12HSceneElement: ISceneElement =
            Digital12HSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val digital24HSceneElement: ISceneElement =
            Digital24HSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val digital12HAmbientSceneElement: ISceneElement =
            Digital12HAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val digital24HAmbientSceneElement: ISceneElement =
            Digital24HAmbientSceneElement(cacheItem, canvasDetails, colorPalette, modelState, textArranger, animationState)

    private val stickIndicesSceneElement: ISceneElement =
            StickIndicesSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState)

    // The same notification element is added in both the ambient and the interactive branch.
    private val notificationSceneElement: ISceneElement =
            NotificationSceneElement(modelState, canvasDetails, colorPalette, publisher)

    // The plain day state computer serves ambient mode and interactive mode without global
    // animation, and the animated one is used only when globalAnimate is set.
    private val dayStateComputer: IComputer = DayStateComputer(calendar, modelState, animationState)

    private val dayStateComputerAnimated: IComputer = DayStateComputerAnimated(calendar, modelState, animationState)

    private val planetStateAndCanvasComputer: IComputer = PlanetStateAndCanvasComputer(cacheItem, modelState, animationState)

    private val starsStateComputer = StarsStateComputer(modelState, animationState)

    private val notificationComputer: IComputer = NotificationComputer(calendar, modelState, publisher)

    // The rain offset computer is listed only in interactive mode when both weather and clouds are
    // on, and it is placed directly before Precipitation.
    private val rainAnimatedOffsetComputer: IComputer = RainAnimatedOffsetComputer(modelState, canvasDetails, animationState)

    // The overcast element is drawn in both modes whenever isWeatherOn is set; the clouds flag
    // matters only for the rain computers.
    private var overcastScene: ISceneElement = OvercastSceneElement(cacheItem, canvasDetails, colorPalette, modelState, animationState, publisher)

    // Registers for thirteen kinds of events, and every handler below simply calls arrange. The
    // init block does not call arrange itself, so both lists stay empty and draw does nothing
    // until arrange runs for the first time.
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

    // Rebuilds the computer list before the scene list. Both are derived from the flags as they
    // are at the moment of the call.
    override fun arrange() {
        arrangeComputers()

        arrangeScene()
    }

    // In ambient mode the list is always the four computers dayState, planet, ambientDraw and
    // wave. In interactive mode the order is day state, planet, stars, then rain and Precipitation
    // if enabled, then wave, then any active animators and notification. For example, interactive
    // with weather, clouds and wake animation on gives 7 computers; switching to ambient then
    // gives 4, padded with 3 placeholders.
    private fun arrangeComputers() {
        computerSizeBefore = computerList.size
        computerList = ArrayList()

        // Only isAmbient is checked here, whereas arrangeScene also checks isAlwaysOnScreenOn. So
        // an ambient screen with always-on set runs these ambient computers while drawing the
        // interactive elements.
        if(modelState.isAmbient) {
            computerList.add(dayStateComputer)

            computerList.add(planetStateAndCanvasComputer)

            computerList.add(ambientDrawComputer)

            computerList.add(waveStateComputer)

        } else {
            if(animationState.globalAnimate) {
                computerList.add(dayStateComputerAnimated)
            } else {
                computerList.add(dayStateComputer)
            }

            computerList.add(planetStateAndCanvasComputer)

            computerList.add(starsStateComputer)

            if (modelState.isWeatherOn && modelState.isCloudsOn) {
                computerList.add(rainAnimatedOffsetComputer)
                computerList.add(Precipitation)
            }

            computerList.add(waveStateComputer)

            // The animators sit after the wave state computer, so in each frame they run after the
            // day, planet and wave state computers.
            if(animationState.isWakeAnimating) computerList.add(wakeAnimatorComputer)

            if (animationState.isTapAnimatingForward) computerList.add(forwardAnimatorComputer)

            if (animationState.isTapAnimatingBackward) computerList.add(backwardAnimatorComputer)

            if (modelState.isNotificationOn) {
                computerList.add(notificationComputer)
            }
        }

        // Pad with placeholders up to the previous size; they are removed after a short delay
        if (computerList.size < computerSizeBefore) {
            // This loop fills positions from the new size up to the old size, for example indices
            // 4 to 6 when the list shrinks from 7 to 4, so the list keeps its previous length
            // until cleanup.
            for (i in computerList.size until computerSizeBefore) {
                computerList.add(emptyComputer)
            }

            clearComputerList()
        }

    }

    // These flags serve only as loop variables for the delayed cleanup.
    private var computerListContainsElement: Boolean = false
    private var computerSizeBefore: Int = 0

    // Handler() with no arguments binds to the Looper of the calling thread, so arrange must run
    // on a thread that has one. The runnable reads the computerList property when it fires, 100 ms
    // later. If another arrange has replaced the list in the meantime, it cleans the newer list.
    private fun clearComputerList() {
        Handler().postDelayed({
            computerListContainsElement = true
            // remove drops only the first match and returns whether it found one, so the loop
            // repeats until no placeholder remains. The true set just before the loop is
            // overwritten before it is read.
            do {
                computerListContainsElement = computerList.remove(emptyComputer)
            } while (computerListContainsElement)
        }, 100)
    }

    private var drawListContainsElement: Boolean = false
    private var drawSceneSizeBefore: Int = 0

    // This works like clearComputerList, but on sceneElementList with the emptyScene placeholder,
    // and also fires after 100 ms.
    private fun clearSceneList() {
        Handler().postDelayed({
            drawListContainsElement = true
            do {
                drawListContainsElement = sceneElementList.remove(emptyScene)
            } while (drawListContainsElement)
        }, 100)
    }

    // Elements are drawn in list order, so later entries paint over earlier ones: sky, sun, stars,
    // moon, lower background, waves, overcast, clock, texts, indices and notification last. The
    // ambient element set is used only when the screen is ambient and isAlwaysOnScreenOn is false.
    private fun arrangeScene() {
        drawSceneSizeBefore = sceneElementList.size
        sceneElementList = ArrayList()

        if (modelState.isAmbient && !modelState.isAlwaysOnScreenOn) {
            sceneElementList.add(upperBackgroundAmbient)
            sceneElementList.add(sunAmbient)
            sceneElementList.add(starsAmbient)
            sceneElementList.add(moonAmbient)
            sceneElementList.add(lowerBackgroundAmbient)
            sceneElementList.add(wavesAmbient)

            if (modelState.isWeatherOn) {
                sceneElementList.add(overcastScene)
            }

            // At most one clock element is added. Analog takes precedence over 12H, and 12H over
            // 24H; with none of the three set, no clock is drawn.
            if (modelState.isAnalogOn) {
                sceneElementList.add(handsAmbient)
            } else if (modelState.isDigital12HOn) {
                sceneElementList.add(digital12HAmbientSceneElement)
            } else if (modelState.isDigital24HOn) {
                sceneElementList.add(digital24HAmbientSceneElement)
            }

            // The temperature is drawn only when its text has fewer than 7 characters. A
            // 6-character text is shown, and a 7-character one is skipped in both modes.
            if (modelState.isTempOn && modelState.temperatureText.length < 7) {
                sceneElementList.add(temperatureTextAmbientSceneElement)
            }

            if (modelState.isCityOn) {
                sceneElementList.add(cityTextAmbientSceneElement)
            }

            if (modelState.isDescriptionOn) {
                sceneElementList.add(weatherDescriptionTextAmbientSceneElement)
            }

            if (modelState.isDateOn) {
                sceneElementList.add(dateTextAmbientSceneElement)
            }

            if (modelState.isNotificationOn){
                sceneElementList.add(notificationSceneElement)
            }
        } else {
            sceneElementList.add(upperBackground)
            sceneElementList.add(sun)
            sceneElementList.add(stars)
            sceneElementList.add(moon)
            sceneElementList.add(lowerBackground)

            // With global animation on, the animated waves element replaces the static one; only
            // one of the two is ever added.
            if(animationState.globalAnimate) {
                sceneElementList.add(wavesAnimated)
            } else {
                sceneElementList.add(waves)
            }

            if (modelState.isWeatherOn) {
                sceneElementList.add(overcastScene)
            }

            if (modelState.isAnalogOn) {
                sceneElementList.add(hands)
            } else if (modelState.isDigital12HOn) {
                sceneElementList.add(digital12HSceneElement)
            } else if (modelState.isDigital24HOn) {
                sceneElementList.add(digital24HSceneElement)
            }

            if (modelState.isTempOn && modelState.temperatureText.length < 7) {
                sceneElementList.add(temperatureTextSceneElement)
            }

            if (modelState.isCityOn) {
                sceneElementList.add(cityTextSceneElement)
            }

            if (modelState.isDescriptionOn) {
                sceneElementList.add(weatherDescriptionTextSceneElement)
            }

            if (modelState.isDateOn) {
                sceneElementList.add(dateTextSceneElement)
            }

            // Stick indices exist only in the interactive branch and are never drawn in ambient
            // mode.
            if (modelState.isStickIndicesOn) {
                sceneElementList.add(stickIndicesSceneElement)
            }

            if (modelState.isNotificationOn){
                sceneElementList.add(notificationSceneElement)
            }
        }

        // Same padding as for the computers. For example, dropping from 12 elements to 9 appends 3
        // emptyScene entries, and clearSceneList removes them after 100 ms.
        if(sceneElementList.size < drawSceneSizeBefore) {
            for (i in sceneElementList.size until drawSceneSizeBefore) {
                sceneElementList.add(emptyScene)
            }

            clearSceneList()
        }
    }

    // Runs every listed computer before drawing any element, so elements see the state computed in
    // the same frame. Each forEach walks the list object that is current when it starts.
    override fun draw(canvas: Canvas) {
        computerList.indices.forEach { computerList[it].compute() }
        sceneElementList.indices.forEach { sceneElementList[it].draw(canvas) }
    }

    // Each of the event handlers below only calls arrange. The lists therefore reflect whatever
    // flags modelState and animationState hold at the moment the event is delivered.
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

    // The notification type is not used here; arrange checks only modelState.isNotificationOn.
    override fun onNotificationShowSubscriber(type: NotificationEnum) {
        arrange()
    }

    override fun onNotificationHideSubscriber() {
        arrange()
    }

    // The digital show events trigger a rebuild, but the clock chosen still follows the analog,
    // 12H and 24H precedence in arrangeScene.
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

    override fun onStickIndicesShow() {
        arrange()
    }

    override fun onStickIndicesHide() {
        arrange()
    }
}
