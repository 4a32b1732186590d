package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when city display event is fired. */
interface ICityDisplayToggleSubscriber {
    /**
     * Show and hide are separate callbacks; no visibility flag is passed.
     */
    fun onCityDisplayShowEvent()
    fun onCityDisplayHideEvent()
    var TAG: String
}
