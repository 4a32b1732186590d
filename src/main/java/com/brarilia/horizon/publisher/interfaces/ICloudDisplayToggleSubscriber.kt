package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when cloud display event is fired. */
interface ICloudDisplayToggleSubscriber {
    /**
     * Matches fireCloudDisplayShowEvent; hide matches fireCloudDisplayHideEvent.
     */
    fun onCloudDisplayShowEvent()
    fun onCloudDisplayHideEvent()
    var TAG: String
}
