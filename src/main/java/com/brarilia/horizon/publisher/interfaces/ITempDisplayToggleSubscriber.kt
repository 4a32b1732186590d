package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when temperature display event is fired. */
interface ITempDisplayToggleSubscriber {
    /**
     * Called for the temperature show event; hide has its own callback.
     */
    fun onTempDisplayShowEvent()
    fun onTempDisplayHideEvent()
    var TAG: String
}
