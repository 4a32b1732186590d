package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when date display event is fired. */
interface IDateDisplayToggleSubscriber {
    /**
     * Visibility is implied by which callback runs, not by a parameter.
     */
    fun onDateDisplayShowEvent()
    fun onDateDisplayHideEvent()
    var TAG: String
}
