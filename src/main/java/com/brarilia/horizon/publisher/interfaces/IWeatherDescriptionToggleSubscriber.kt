package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when weather description display event is fired. */
interface IWeatherDescriptionToggleSubscriber {
    /**
     * Show and hide of the weather description arrive as separate callbacks.
     */
    fun onWeatherDescriptionDisplayShowEvent()
    fun onWeatherDescriptionDisplayHideEvent()
    var TAG: String
}
