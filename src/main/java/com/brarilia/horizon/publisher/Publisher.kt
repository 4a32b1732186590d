/*
 * Routes events from the code that detects them to every object that has asked to hear them,
 * keeping one subscriber list per kind of event. Each subscribe method appends a subscriber unless
 * one with the same TAG string is already in that list, so TAG, not object identity, is the key
 * for a subscription. Each fire method walks its list in subscription order and calls the matching
 * callback synchronously, so the caller resumes only after every subscriber has returned.
 * unsubscribeFromAll strips a TAG out of every list at once, after which that TAG may subscribe
 * again. A single flag controls whether the fire methods write debug log lines.
 */
package com.brarilia.horizon.publisher

import android.util.Log

import com.brarilia.horizon.models.enums.NotificationEnum
import com.brarilia.horizon.publisher.interfaces.IAmbientDrawSubscriber
import com.brarilia.horizon.publisher.interfaces.IAmbientSubscriber
import com.brarilia.horizon.publisher.interfaces.IAnalogDisplaySubscriber
import com.brarilia.horizon.publisher.interfaces.IBackwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.ICacheInitializedSubscriber
import com.brarilia.horizon.publisher.interfaces.ICityDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.ICloudDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IDateDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IDigitalDisplaySubscriber
import com.brarilia.horizon.publisher.interfaces.IDrawSpeedChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.IFirstComplicationEventSubscriber
import com.brarilia.horizon.publisher.interfaces.IForwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IIndicesChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.IInitializationSubscriber
import com.brarilia.horizon.publisher.interfaces.ILocationChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.INotificationSubscriber
import com.brarilia.horizon.publisher.interfaces.ISecondComplicationEventSubscriber
import com.brarilia.horizon.publisher.interfaces.ITempDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.ITemperatureUnitChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.IUltraEnergyEfficientSubscriber
import com.brarilia.horizon.publisher.interfaces.IWakeAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherDescriptionToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherInitializedSubscriber

/**
 * The only state is the private lists below plus the debug flag. Each list is a val created empty
 * with the instance and never replaced, so subscribers stay registered for the Publisher's
 * lifetime until unsubscribeFromAll removes them. Lists are declared at scattered places in the
 * body, some after the methods that read them. All property initializers run during construction,
 * before any method can be called, so declaration order does not matter here.
 */
class Publisher : IPublisher {

    /**
     * Log tag for the debug messages below. It only labels log output and is unrelated to the
     * subscribers' TAG property used for matching.
     */
    private val TAG = "PUBLISHER"
    /**
     * Starts false, so no fire method logs unless this is true. Each dispatch checks it before
     * building its message, so while it is false the string template in
     * fireOnNotificationShowSubscriber is never evaluated.
     */
    private var debug = false

    /**
     * Read by both fireWakeAnimationStart and fireWakeAnimationEnd, so a subscriber registered
     * once receives both events.
     */
    private val wakeAnimationSubscriberList: MutableList<IWakeAnimationSubscriber> =
        mutableListOf()

    /**
     * This dedup rule is shared by every subscribe method. The TAG comparison is string equality,
     * so a second object carrying an already registered TAG is silently dropped, and
     * re-subscribing the same object is a no-op. For example, subscribing A with TAG "x" and then
     * B with TAG "x" leaves a list of size 1 holding only A.
     */
    override fun subscribeForTemperatureUnitChangedEvent(subscriber: ITemperatureUnitChangedSubscriber) {
        // forEach is inline, so this return exits subscribeForTemperatureUnitChangedEvent itself,
        // not just the lambda. That early exit is what skips the add on the next line when a match
        // is found.
        temperatureUnitChangeSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        temperatureUnitChangeSubscriberList.add(subscriber)
    }

    /**
     * Unlike the other fire methods, this one neither logs nor indexes. It iterates with forEach,
     * whose iterator over the ArrayList from mutableListOf throws ConcurrentModificationException
     * if a callback changes this list mid-loop. The flag is passed unchanged to every subscriber.
     */
    override fun fireTemperatureUnitChanged(isUsingCelsius: Boolean) {
        temperatureUnitChangeSubscriberList.forEach { t -> t.onTemperatureUnitChanged(isUsingCelsius) }
    }

    /**
     * Only fireWeatherChanged reads this list. onWeatherChanged takes no arguments, so no weather
     * data passes through the Publisher.
     */
    override fun subscribeForWeatherChangedEvent(subscriber: IWeatherChangedSubscriber) {
        weatherChangedSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        weatherChangedSubscriberList.add(subscriber)
    }

    /**
     * One list serves both fireAmbientStart and fireAmbientEnd, so a subscriber cannot register
     * for only one of the two.
     */
    override fun subscribeForAmbientEvent(subscriber: IAmbientSubscriber) {
        ambientSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        ambientSubscriberList.add(subscriber)
    }

    /**
     * The Publisher does not track whether ambient mode is active or check that start and end
     * alternate. A second start without an end is forwarded again to everyone.
     */
    override fun fireAmbientStart() {
        if (debug) Log.d(TAG, "fireAmbientStart")
        // The range 0 until size is computed once when the loop starts. With three subscribers the
        // loop visits indices 0, 1 and 2 in subscription order. A subscriber added during the loop
        // is not called this time. A callback must not remove entries from this list, because a
        // later index could then fall past the end and throw IndexOutOfBoundsException. The same
        // holds for every indexed fire loop in this class.
        for (i in 0 until ambientSubscriberList.size) ambientSubscriberList[i].onAmbientStart()
    }

    override fun fireAmbientEnd() {
        if (debug) Log.d(TAG, "fireAmbientEnd")
        for (i in 0 until ambientSubscriberList.size) ambientSubscriberList[i].onAmbientEnd()
    }

    /**
     * Uses the list declared at the top of the class. This subscribe and fire pattern is repeated
     * by every other event group with its own list.
     */
    override fun subscribeForWakeAnimationEvents(subscriber: IWakeAnimationSubscriber) {
        wakeAnimationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        wakeAnimationSubscriberList.add(subscriber)
    }

    /**
     * Callbacks run in subscription order, so a subscriber registered earlier always hears the
     * event before one registered later.
     */
    override fun fireWakeAnimationStart() {
        if (debug) Log.d(TAG, "fireWakeAnimationStart")
        for (i in 0 until wakeAnimationSubscriberList.size) wakeAnimationSubscriberList[i].onWakeAnimationStart()
    }

    override fun fireWakeAnimationEnd() {
        if (debug) Log.d(TAG, "fireWakeAnimationEnd")
        for (i in 0 until wakeAnimationSubscriberList.size) wakeAnimationSubscriberList[i].onWakeAnimationEnd()
    }

    /**
     * Separate from the wake and backward lists. Subscribing here delivers only forward-animation
     * start and end, even if the same object also implements other subscriber interfaces.
     */
    private val forwardAnimationSubscriberList: MutableList<IForwardAnimationSubscriber> =
        mutableListOf()

    override fun subscribeForForwardAnimationEvents(subscriber: IForwardAnimationSubscriber) {
        forwardAnimationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        forwardAnimationSubscriberList.add(subscriber)
    }

    /**
     * Dispatch is synchronous on the calling thread, so a slow onForwardAnimationStart delays
     * every later subscriber and the caller.
     */
    override fun fireForwardAnimationStart() {
        if (debug) Log.d(TAG, "fireForwardAnimationStart")
        for (i in 0 until forwardAnimationSubscriberList.size) forwardAnimationSubscriberList[i].onForwardAnimationStart()
    }

    override fun fireForwardAnimationEnd() {
        if (debug) Log.d(TAG, "fireForwardAnimationEnd")
        for (i in 0 until forwardAnimationSubscriberList.size) forwardAnimationSubscriberList[i].onForwardAnimationEnd()
    }

    /**
     * An object that wants backward-animation events must call subscribeForBackwardAnimationEvents
     * separately; the forward subscription does not cover them.
     */
    private val backwardAnimationSubscriberList: MutableList<IBackwardAnimationSubscriber> =
        mutableListOf()

    override fun subscribeForBackwardAnimationEvents(subscriber: IBackwardAnimationSubscriber) {
        backwardAnimationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        backwardAnimationSubscriberList.add(subscriber)
    }

    override fun fireBackwardAnimationStart() {
        if (debug) Log.d(TAG, "fireBackwardAnimationStart")
        for (i in 0 until backwardAnimationSubscriberList.size) backwardAnimationSubscriberList[i].onBackwardAnimationStart()
    }

    override fun fireBackwardAnimationEnd() {
        if (debug) Log.d(TAG, "fireBackwardAnimationEnd")
        for (i in 0 until backwardAnimationSubscriberList.size) backwardAnimationSubscriberList[i].onBackwardAnimationEnd()
    }

    /**
     * Separate from ambientDrawSubscriberList, so registering for ambient start and end does not
     * deliver fireAmbientDraw.
     */
    private val ambientSubscriberList: MutableList<IAmbientSubscriber> = mutableListOf()
    /**
     * Initialization of weather has its own list below, so the first load and later changes can
     * reach different subscriber sets. An object needing both must subscribe to both.
     */
    private val weatherChangedSubscriberList: MutableList<IWeatherChangedSubscriber> =
        mutableListOf()

    /**
     * With no subscribers the range is empty, and the call does nothing beyond the optional log
     * line.
     */
    override fun fireWeatherChanged() {
        if (debug) Log.d(TAG, "fireWeatherChanged")
        for (i in 0 until weatherChangedSubscriberList.size) weatherChangedSubscriberList[i].onWeatherChanged()
    }

    private val weatherInitializedSubscriberList: MutableList<IWeatherInitializedSubscriber> =
        mutableListOf()

    override fun subscribeForWeatherInitializedEvent(subscriber: IWeatherInitializedSubscriber) {
        weatherInitializedSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        weatherInitializedSubscriberList.add(subscriber)
    }

    /**
     * The Publisher does not remember that an event has already fired, so a subscriber that
     * registers after this call never receives it. Later subscribers see only events fired after
     * they join.
     */
    override fun fireWeatherInitialized() {
        if (debug) Log.d(TAG, "fireWeatherInitialized")
        for (i in 0 until weatherInitializedSubscriberList.size) weatherInitializedSubscriberList[i].onWeatherInitialized()
    }

    /**
     * Read by fireAmbientDraw. Subscribing goes through subscribeForAmbientDraw, declared just
     * after the fire method.
     */
    private val ambientDrawSubscriberList: MutableList<IAmbientDrawSubscriber> = mutableListOf()

    /**
     * A separate event from fireAmbientStart, so ambient subscribers and ambient-draw subscribers
     * can be different objects.
     */
    override fun fireAmbientDraw() {
        if (debug) Log.d(TAG, "fireAmbientDraw")
        for (i in 0 until ambientDrawSubscriberList.size) ambientDrawSubscriberList[i].onAmbientDraw()
    }

    override fun subscribeForAmbientDraw(subscriber: IAmbientDrawSubscriber) {
        ambientDrawSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        ambientDrawSubscriberList.add(subscriber)
    }

    /**
     * Location subscribers. The matching subscribe method is named subscribeLocationChangedEvent,
     * without the "For" used by the others.
     */
    private val locationChangedSubscriberList: MutableList<ILocationChangedSubscriber> =
        mutableListOf()

    /**
     * No location value is passed, because onLocationChanged takes no arguments.
     */
    override fun fireLocationChangedEvent() {
        if (debug) Log.d(TAG, "fireLocationChangedEvent")
        for (i in 0 until locationChangedSubscriberList.size) locationChangedSubscriberList[i].onLocationChanged()
    }

    override fun subscribeLocationChangedEvent(subscriber: ILocationChangedSubscriber) {
        locationChangedSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        locationChangedSubscriberList.add(subscriber)
    }

    /**
     * One list serves three fire methods: high, low and ultra-low FPS. Every subscriber receives
     * all three callbacks. The Publisher does not record which speed is current.
     */
    private val drawSpeedChangedSubscriberList: MutableList<IDrawSpeedChangedSubscriber> =
        mutableListOf()

    override fun subscribeForDrawSpeedChangedEvent(subscriber: IDrawSpeedChangedSubscriber) {
        drawSpeedChangedSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        drawSpeedChangedSubscriberList.add(subscriber)
    }

    override fun fireHighFPSChangedEvent() {
        if (debug) Log.d(TAG, "fireHighFPSChangedEvent")
        for (i in 0 until drawSpeedChangedSubscriberList.size) drawSpeedChangedSubscriberList[i].onHighFPSChangedEvent()
    }

    override fun fireLowFPSChangedEvent() {
        if (debug) Log.d(TAG, "fireLowFPSChangedEvent")
        for (i in 0 until drawSpeedChangedSubscriberList.size) drawSpeedChangedSubscriberList[i].onLowFPSChangedEvent()
    }

    /**
     * The three speed events are independent calls. Nothing here prevents firing the same speed
     * twice in a row, and each call reaches every subscriber again.
     */
    override fun fireUltraLowFPSChangedEvent() {
        if (debug) Log.d(TAG, "fireUltraLowFPSChangedEvent")
        for (i in 0 until drawSpeedChangedSubscriberList.size) drawSpeedChangedSubscriberList[i].onUltraLowFPSChangedEvent()
    }

    /**
     * Show and hide are separate callbacks rather than one boolean, so the Publisher never holds
     * the current date visibility.
     */
    private val dateDisplayToggleSubscriberList: MutableList<IDateDisplayToggleSubscriber> =
        mutableListOf()


    override fun subscribeForDateDisplayToggleEvent(subscriber: IDateDisplayToggleSubscriber) {
        dateDisplayToggleSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        dateDisplayToggleSubscriberList.add(subscriber)
    }

    override fun fireDateDisplayShowEvent() {
        if (debug) Log.d(TAG, "fireDateDisplayShowEvent")
        for (i in 0 until dateDisplayToggleSubscriberList.size) dateDisplayToggleSubscriberList[i].onDateDisplayShowEvent()
    }

    override fun fireDateDisplayHideEvent() {
        if (debug) Log.d(TAG, "fireDateDisplayHideEvent")
        for (i in 0 until dateDisplayToggleSubscriberList.size) dateDisplayToggleSubscriberList[i].onDateDisplayHideEvent()
    }

    /**
     * The fire methods for this list, fireCityDisplayShowEvent and fireCityDisplayHideEvent,
     * appear further down beside the complication code.
     */
    private val cityDisplayToggleSubscriberList: MutableList<ICityDisplayToggleSubscriber> =
        mutableListOf()

    override fun subscribeForCityDisplayToggleEvent(subscriber: ICityDisplayToggleSubscriber) {
        cityDisplayToggleSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        cityDisplayToggleSubscriberList.add(subscriber)
    }

    /**
     * Visibility of the temperature display. This is distinct from
     * temperatureUnitChangeSubscriberList, which reports whether Celsius is in use.
     */
    private val tempDisplayToggleSubscriberList: MutableList<ITempDisplayToggleSubscriber> =
        mutableListOf()

    override fun fireTempDisplayShowEvent() {
        if (debug) Log.d(TAG, "fireTempDisplayShowEvent")
        for (i in 0 until tempDisplayToggleSubscriberList.size) tempDisplayToggleSubscriberList[i].onTempDisplayShowEvent()
    }

    override fun fireTempDisplayHideEvent() {
        if (debug) Log.d(TAG, "fireTempDisplayHideEvent")
        for (i in 0 until tempDisplayToggleSubscriberList.size) tempDisplayToggleSubscriberList[i].onTempDisplayHideEvent()
    }

    override fun subscribeForTempDisplayToggleEvent(subscriber: ITempDisplayToggleSubscriber) {
        tempDisplayToggleSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        tempDisplayToggleSubscriberList.add(subscriber)
    }

    /**
     * Its fire methods wrap the loop body in braces but behave the same as the one-line loops.
     */
    private val weatherDescriptionDisplayToggleSubscriberList: MutableList<IWeatherDescriptionToggleSubscriber> =
        mutableListOf()

    /**
     * Reads the cloud list declared just below; construction has already created it by the time
     * this runs.
     */
    override fun fireCloudDisplayShowEvent() {
        if (debug) Log.d(TAG, "fireCloudDisplayShowEvent")
        for (i in 0 until cloudDisplayToggleSubscriberList.size) cloudDisplayToggleSubscriberList[i].onCloudDisplayShowEvent()
    }

    private val cloudDisplayToggleSubscriberList: MutableList<ICloudDisplayToggleSubscriber> =
        mutableListOf()

    override fun fireCloudDisplayHideEvent() {
        if (debug) Log.d(TAG, "fireCloudDisplayHideEvent")
        for (i in 0 until cloudDisplayToggleSubscriberList.size) cloudDisplayToggleSubscriberList[i].onCloudDisplayHideEvent()
    }

    override fun subscribeForCloudDisplayToggleEvent(subscriber: ICloudDisplayToggleSubscriber) {
        cloudDisplayToggleSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        cloudDisplayToggleSubscriberList.add(subscriber)
    }

    override fun fireWeatherDescriptionDisplayShowEvent() {
        if (debug) Log.d(TAG, "fireWeatherDescriptionDisplayShowEvent")
        for (i in 0 until weatherDescriptionDisplayToggleSubscriberList.size) {
            weatherDescriptionDisplayToggleSubscriberList[i].onWeatherDescriptionDisplayShowEvent()
        }
    }

    override fun fireWeatherDescriptionDisplayHideEvent() {
        if (debug) Log.d(TAG, "fireWeatherDescriptionDisplayHideEvent")
        for (i in 0 until weatherDescriptionDisplayToggleSubscriberList.size) {
            weatherDescriptionDisplayToggleSubscriberList[i].onWeatherDescriptionDisplayHideEvent()
        }
    }

    override fun subscribeForWeatherDescriptionDisplayToggleEvent(subscriber: IWeatherDescriptionToggleSubscriber) {
        weatherDescriptionDisplayToggleSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        weatherDescriptionDisplayToggleSubscriberList.add(subscriber)
    }

    /**
     * Fed by fireLeftComplicationShowEvent and fireLeftComplicationHideEvent, so "first" and
     * "left" name the same slot. The debug messages say First.
     */
    private val firstComplicationSubscriberList: MutableList<IFirstComplicationEventSubscriber> =
        mutableListOf()

    /**
     * The first and second slots use the same callback names. A subscriber knows which slot fired
     * only from which list it joined.
     */
    override fun fireLeftComplicationShowEvent() {
        if (debug) Log.d(TAG, "fireFirstComplicationShowEvent")
        for (i in 0 until firstComplicationSubscriberList.size) firstComplicationSubscriberList[i].onComplicationShowEvent()
    }

    override fun fireLeftComplicationHideEvent() {
        if (debug) Log.d(TAG, "fireFirstComplicationHideEvent")
        for (i in 0 until firstComplicationSubscriberList.size) firstComplicationSubscriberList[i].onComplicationHideEvent()
    }

    override fun subscribeForFirstComplicationDisplayEvent(subscriber: IFirstComplicationEventSubscriber) {
        firstComplicationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        firstComplicationSubscriberList.add(subscriber)
    }

    /**
     * The counterpart for the right-hand slot: fireRightComplication events reach this list and
     * are logged as Second.
     */
    private val secondComplicationSubscriberList: MutableList<ISecondComplicationEventSubscriber> =
        mutableListOf()

    override fun fireRightComplicationShowEvent() {
        if (debug) Log.d(TAG, "fireSecondComplicationShowEvent")
        for (i in 0 until secondComplicationSubscriberList.size) secondComplicationSubscriberList[i].onComplicationShowEvent()
    }

    override fun fireRightComplicationHideEvent() {
        if (debug) Log.d(TAG, "fireSecondComplicationHideEvent")
        for (i in 0 until secondComplicationSubscriberList.size) secondComplicationSubscriberList[i].onComplicationHideEvent()
    }

    override fun subscribeForSecondComplicationDisplayEvent(subscriber: ISecondComplicationEventSubscriber) {
        secondComplicationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        secondComplicationSubscriberList.add(subscriber)
    }

    /**
     * Reads cityDisplayToggleSubscriberList, declared earlier. It works like the other show and
     * hide pairs.
     */
    override fun fireCityDisplayShowEvent() {
        if (debug) Log.d(TAG, "fireCityDisplayShowEvent")
        for (i in 0 until cityDisplayToggleSubscriberList.size) cityDisplayToggleSubscriberList[i].onCityDisplayShowEvent()
    }

    override fun fireCityDisplayHideEvent() {
        if (debug) Log.d(TAG, "fireCityDisplayHideEvent")
        for (i in 0 until cityDisplayToggleSubscriberList.size) cityDisplayToggleSubscriberList[i].onCityDisplayHideEvent()
    }

    /**
     * Initialization subscribers receive both start and finish. The Publisher does not check that
     * finish follows start.
     */
    private val initializationSubscriberList: MutableList<IInitializationSubscriber> =
        mutableListOf()

    override fun fireInitializationStartEvent() {
        if (debug) Log.d(TAG, "fireInitializationStartEvent")
        for (i in 0 until initializationSubscriberList.size) initializationSubscriberList[i].onInitializationStart()
    }

    override fun fireInitializationFinishEvent() {
        if (debug) Log.d(TAG, "fireInitializationFinishEvent")
        for (i in 0 until initializationSubscriberList.size) initializationSubscriberList[i].onInitializationFinish()
    }

    override fun subscribeForInitializationEvent(subscriber: IInitializationSubscriber) {
        initializationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        initializationSubscriberList.add(subscriber)
    }

    /**
     * This list has only a finish event and no start counterpart.
     */
    private val cacheInitializedSubscriberList: MutableList<ICacheInitializedSubscriber> =
        mutableListOf()

    override fun fireCacheInitializationFinished() {
        if (debug) Log.d(TAG, "fireCacheInitializationFinished")
        for (i in 0 until cacheInitializedSubscriberList.size) cacheInitializedSubscriberList[i].onCacheInitializationFinished()
    }

    override fun subscribeForCacheInitializationEvent(subscriber: ICacheInitializedSubscriber) {
        cacheInitializedSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        cacheInitializedSubscriberList.add(subscriber)
    }

    /**
     * The show event carries a NotificationEnum, but the hide callback carries none, so nothing
     * passed here says which notification is being hidden.
     */
    private val notificationSubscriberList: MutableList<INotificationSubscriber> = mutableListOf()

    /**
     * The debug line interpolates type, so its string form appears in the log. The same value goes
     * unchanged to each subscriber in order.
     */
    override fun fireOnNotificationShowSubscriber(type: NotificationEnum) {
        if (debug) Log.d(TAG, "fireOnNotificationShowSubscriber $type")
        for (i in 0 until notificationSubscriberList.size) notificationSubscriberList[i].onNotificationShowSubscriber(type)
    }

    override fun fireOnNotificationHide() {
        if (debug) Log.d(TAG, "fireOnNotificationHideSubscriber")
        for (i in 0 until notificationSubscriberList.size) notificationSubscriberList[i].onNotificationHideSubscriber()
    }

    override fun subscribeForNotificationEvents(subscriber: INotificationSubscriber) {
        notificationSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        notificationSubscriberList.add(subscriber)
    }

    /**
     * Read by subscribeForTemperatureUnitChangedEvent and fireTemperatureUnitChanged at the top of
     * the class. Those methods run only after construction has created this list.
     */
    private val temperatureUnitChangeSubscriberList: MutableList<ITemperatureUnitChangedSubscriber> =
        mutableListOf()

    private val analogDisplaySubscriberList: MutableList<IAnalogDisplaySubscriber> = mutableListOf()

    override fun fireAnalogDisplayShow() {
        if (debug) Log.d(TAG, "fireAnalogDisplayShow")
        for (i in 0 until analogDisplaySubscriberList.size) analogDisplaySubscriberList[i].analogDisplayShow()
    }

    override fun fireAnalogDisplayHide() {
        if (debug) Log.d(TAG, "fireAnalogDisplayHide")
        for (i in 0 until analogDisplaySubscriberList.size) analogDisplaySubscriberList[i].analogDisplayHide()
    }

    override fun subscribeForAnalogShowEvents(subscriber: IAnalogDisplaySubscriber) {
        analogDisplaySubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        analogDisplaySubscriberList.add(subscriber)
    }

    /**
     * One list serves both the 12-hour and the 24-hour show events. This class has no digital hide
     * event.
     */
    private val digitalDisplaySubscriberList: MutableList<IDigitalDisplaySubscriber> =
        mutableListOf()

    override fun fireDigital12HDisplayShow() {
        if (debug) Log.d(TAG, "fireDigital12HDisplayShow")
        for (i in 0 until digitalDisplaySubscriberList.size) digitalDisplaySubscriberList[i].digital12HDisplayShow()
    }

    override fun fireDigital24HDisplayShow() {
        if (debug) Log.d(TAG, "fireDigital24HDisplayShow")
        for (i in 0 until digitalDisplaySubscriberList.size) digitalDisplaySubscriberList[i].digital24HDisplayShow()
    }

    override fun subscribeForDigitalShowEvents(subscriber: IDigitalDisplaySubscriber) {
        digitalDisplaySubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        digitalDisplaySubscriberList.add(subscriber)
    }

    /**
     * Subscribers receive both stick-index show and hide.
     */
    private val indicesSubscriberList: MutableList<IIndicesChangedSubscriber> = mutableListOf()

    override fun fireStickIndicesShow() {
        if (debug) Log.d(TAG, "fireStickIndicesShow")
        for (i in 0 until indicesSubscriberList.size) indicesSubscriberList[i].onStickIndicesShow()
    }

    override fun fireStickIndicesHide() {
        if (debug) Log.d(TAG, "fireStickIndicesHide")
        for (i in 0 until indicesSubscriberList.size) indicesSubscriberList[i].onStickIndicesHide()
    }

    override fun subscribeForIndicesEvents(subscriber: IIndicesChangedSubscriber) {
        indicesSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        indicesSubscriberList.add(subscriber)
    }

    /**
     * The fire methods say "Ultra", while the callbacks they invoke are onEnergyEfficientModeOn
     * and onEnergyEfficientModeOff.
     */
    private val ultraEnergyEfficientSubscriberList: MutableList<IUltraEnergyEfficientSubscriber> =
        mutableListOf()

    override fun fireUltraEnergyEfficientModeOn() {
        if (debug) Log.d(TAG, "fireUltraEnergyEfficientModeOn")
        for (i in 0 until ultraEnergyEfficientSubscriberList.size) ultraEnergyEfficientSubscriberList[i].onEnergyEfficientModeOn()
    }

    override fun fireUltraEnergyEfficientModeOff() {
        if (debug) Log.d(TAG, "fireUltraEnergyEfficientModeOff")
        for (i in 0 until ultraEnergyEfficientSubscriberList.size) ultraEnergyEfficientSubscriberList[i].onEnergyEfficientModeOff()
    }

    override fun subscribeForUltraEnergyEfficientModeEvents(subscriber: IUltraEnergyEfficientSubscriber) {
        ultraEnergyEfficientSubscriberList.forEach { if (it.TAG == subscriber.TAG) return }
        ultraEnergyEfficientSubscriberList.add(subscriber)
    }

    /**
     * Removes every subscription held under tag, using the same string equality as subscribe.
     * Because subscribe refuses a second entry with an existing TAG, each list loses at most one
     * element. An unknown tag changes nothing. Afterwards, the same tag can subscribe again.
     */
    override fun unsubscribeFromAll(tag: String) {
        // Each removeIf touches only its own list, so the order of these lines does not affect the
        // result. Each of the 24 subscriber lists appears once. A newly added list must also be
        // added here, or its subscribers stay registered after unsubscribeFromAll.
        wakeAnimationSubscriberList.removeIf { it.TAG == tag }
        forwardAnimationSubscriberList.removeIf { it.TAG == tag }
        backwardAnimationSubscriberList.removeIf { it.TAG == tag }
        ambientSubscriberList.removeIf { it.TAG == tag }
        weatherChangedSubscriberList.removeIf { it.TAG == tag }
        weatherInitializedSubscriberList.removeIf { it.TAG == tag }
        ambientDrawSubscriberList.removeIf { it.TAG == tag }
        locationChangedSubscriberList.removeIf { it.TAG == tag }
        drawSpeedChangedSubscriberList.removeIf { it.TAG == tag }
        tempDisplayToggleSubscriberList.removeIf { it.TAG == tag }
        weatherDescriptionDisplayToggleSubscriberList.removeIf { it.TAG == tag }
        cloudDisplayToggleSubscriberList.removeIf { it.TAG == tag }
        cacheInitializedSubscriberList.removeIf { it.TAG == tag }
        temperatureUnitChangeSubscriberList.removeIf { it.TAG == tag }
        notificationSubscriberList.removeIf { it.TAG == tag }
        cityDisplayToggleSubscriberList.removeIf { it.TAG == tag }
        dateDisplayToggleSubscriberList.removeIf { it.TAG == tag }
        initializationSubscriberList.removeIf { it.TAG == tag }
        analogDisplaySubscriberList.removeIf { it.TAG == tag }
        digitalDisplaySubscriberList.removeIf { it.TAG == tag }
        firstComplicationSubscriberList.removeIf { it.TAG == tag }
        secondComplicationSubscriberList.removeIf { it.TAG == tag }
        indicesSubscriberList.removeIf { it.TAG == tag }
        ultraEnergyEfficientSubscriberList.removeIf { it.TAG == tag }
    }
}
