package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when the analog display is shown or hidden. */
interface IAnalogDisplaySubscriber {
    /**
     * Paired with fireAnalogDisplayShow and fireAnalogDisplayHide on IPublisher.
     */
    fun analogDisplayShow()
    fun analogDisplayHide()
    var TAG: String
}
