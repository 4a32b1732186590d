package com.brarilia.horizon.publisher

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

/** Publisher "interface" that is passed around so that all subscribers can interact with it. */
interface IPublisher {
    /** Fires event on AmbientEnd. */
    fun fireAmbientEnd()
    /** Fires event on Ambient Start. */
    fun fireAmbientStart()
    /** Fires event on animation backward end. */
    fun fireBackwardAnimationEnd()
    /** Fires event on animation backward start. */
    fun fireBackwardAnimationStart()
    /** Fires event on animation forward end. */
    fun fireForwardAnimationEnd()
    /** Fires event on animation forward start. */
    fun fireForwardAnimationStart()
    /** Fires event on high fps change. */
    fun fireHighFPSChangedEvent()
    /** Fires event on initialization finish. */
    fun fireInitializationFinishEvent()
    /** Fires event on initialization start. */
    fun fireInitializationStartEvent()
    /** Fires event on low fps change. */
    fun fireLowFPSChangedEvent()
    /** Fires event on the end of the wake animation. */
    fun fireWakeAnimationEnd()
    /** Fires event on the start of the wake animation. */
    fun fireWakeAnimationStart()
    /** Fires ultraLowFPS rate change event. */
    fun fireUltraLowFPSChangedEvent()
    /** Fires event on switching to low energy mode. */
    fun fireUltraEnergyEfficientModeOn()
    /** Fires events on switching to higher energy mode. */
    fun fireUltraEnergyEfficientModeOff()
    /** Fires notification event that will show notification UI element. */
    fun fireOnNotificationShowSubscriber(type: NotificationEnum)
    /** Fires ambient mode draw event. */
    fun fireAmbientDraw()
    /** Fires event on cache initialization finish. */
    fun fireCacheInitializationFinished()
    /** Fires event on notification hide. */
    fun fireOnNotificationHide()
    /** Fires event on date show. */
    fun fireDateDisplayShowEvent()
    /** Fires event on date hide. */
    fun fireDateDisplayHideEvent()
    /** Fires event on temperature display show. */
    fun fireTempDisplayShowEvent()
    /** Fires event on temperature display hide. */
    fun fireTempDisplayHideEvent()
    /** Fires event on cloud display show. */
    fun fireCloudDisplayShowEvent()
    /** Fires event on cloud display hide. */
    fun fireCloudDisplayHideEvent()
    /** Fires event on city display show. */
    fun fireCityDisplayShowEvent()
    /** Fires event on city display hide. */
    fun fireCityDisplayHideEvent()
    /** Fires event on weather description display show. */
    fun fireWeatherDescriptionDisplayShowEvent()
    /** Fires event on weather description display hide. */
    fun fireWeatherDescriptionDisplayHideEvent()
    /** Fires event on left complication display show. */
    fun fireLeftComplicationShowEvent()
    /** Fires event on left complication display hide. */
    fun fireLeftComplicationHideEvent()
    /** Fires event on right complication display show. */
    fun fireRightComplicationShowEvent()
    /** Fires event on right complication display hide. */
    fun fireRightComplicationHideEvent()
    /** Fires event on stick indices show. */
    fun fireStickIndicesShow()
    /** Fires event on stick indices hide. */
    fun fireStickIndicesHide()
    /** Fires event on analog mode show. */
    fun fireAnalogDisplayShow()
    /** Fires event on analog mode hide. */
    fun fireAnalogDisplayHide()
    /** Fires event on 12H mode show. */
    fun fireDigital12HDisplayShow()
    /** Fires event on 24H mode show. */
    fun fireDigital24HDisplayShow()
    /** Fires event on temperature unit switched. */
    fun fireTemperatureUnitChanged(isUsingCelsius: Boolean)
    /** Fires event that location is changed */
    fun fireLocationChangedEvent()
    /** Fires event on weather changed */
    fun fireWeatherChanged()
    /** Fires event on weather initialized */
    fun fireWeatherInitialized()
    /** Subscribes for ambient start/end events. */
    fun subscribeForAmbientEvent(subscriber: IAmbientSubscriber)
    /** Subscribes for ambient draw events. */
    fun subscribeForAmbientDraw(subscriber: IAmbientDrawSubscriber)
    /** Subscribes for cache initialization events. */
    fun subscribeForCacheInitializationEvent(subscriber: ICacheInitializedSubscriber)
    /** Subscribes for draw speed change events. */
    fun subscribeForDrawSpeedChangedEvent(subscriber: IDrawSpeedChangedSubscriber)
    /** Subscribes for wake animation events. */
    fun subscribeForWakeAnimationEvents(subscriber: IWakeAnimationSubscriber)
    /** Subscribes for backward animation events. */
    fun subscribeForBackwardAnimationEvents(subscriber: IBackwardAnimationSubscriber)
    /** Subscribes for forward animation events. */
    fun subscribeForForwardAnimationEvents(subscriber: IForwardAnimationSubscriber)
    /** Subscribes for initialization events. */
    fun subscribeForInitializationEvent(subscriber: IInitializationSubscriber)
    /** Subscribes for ultra energy efficient mode events. */
    fun subscribeForUltraEnergyEfficientModeEvents(subscriber: IUltraEnergyEfficientSubscriber)
    /** Subscribes for notification events. */
    fun subscribeForNotificationEvents(subscriber: INotificationSubscriber)
    /** Subscribes for temperature unit events. */
    fun subscribeForTemperatureUnitChangedEvent(subscriber: ITemperatureUnitChangedSubscriber)
    /** Subscribes for date display toggle events. */
    fun subscribeForDateDisplayToggleEvent(subscriber: IDateDisplayToggleSubscriber)
    /** Subscribes for temperature display toggle events. */
    fun subscribeForTempDisplayToggleEvent(subscriber: ITempDisplayToggleSubscriber)
    /** Subscribes for cloud display toggle events. */
    fun subscribeForCloudDisplayToggleEvent(subscriber: ICloudDisplayToggleSubscriber)
    /** Subscribes for city display toggle events. */
    fun subscribeForCityDisplayToggleEvent(subscriber: ICityDisplayToggleSubscriber)
    /** Subscribes for weather description display toggle events. */
    fun subscribeForWeatherDescriptionDisplayToggleEvent(subscriber: IWeatherDescriptionToggleSubscriber)
    /** Subscribes for first complication display events. */
    fun subscribeForFirstComplicationDisplayEvent(subscriber: IFirstComplicationEventSubscriber)
    /** Subscribes for second complication display events. */
    fun subscribeForSecondComplicationDisplayEvent(subscriber: ISecondComplicationEventSubscriber)
    /** Subscribes for indices show/hide events. */
    fun subscribeForIndicesEvents(subscriber: IIndicesChangedSubscriber)
    /** Subscribes for analog display events. */
    fun subscribeForAnalogShowEvents(subscriber: IAnalogDisplaySubscriber)
    /** Subscribes for digital display events. */
    fun subscribeForDigitalShowEvents(subscriber: IDigitalDisplaySubscriber)
    /** Subscribes for location changes. */
    fun subscribeLocationChangedEvent(subscriber: ILocationChangedSubscriber)
    /** Subscribes for weather changes. */
    fun subscribeForWeatherChangedEvent(subscriber: IWeatherChangedSubscriber)
    /** Subscribes for weather initializations. */
    fun subscribeForWeatherInitializedEvent(subscriber: IWeatherInitializedSubscriber)
    /** Unsubscribes the subscribers with the given tag from all events. */
    fun unsubscribeFromAll(tag: String)
}
