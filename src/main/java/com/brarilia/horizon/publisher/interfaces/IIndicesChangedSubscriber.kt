package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when stick indices are shown or hidden. */
interface IIndicesChangedSubscriber {
    /**
     * Stick indices visibility arrives as separate show and hide callbacks.
     */
    fun onStickIndicesShow()
    fun onStickIndicesHide()
    var TAG: String
}
