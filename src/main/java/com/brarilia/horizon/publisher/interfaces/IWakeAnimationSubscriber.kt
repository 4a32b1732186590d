package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when wake animation event is fired. */
interface IWakeAnimationSubscriber {
    /**
     * Paired with fireWakeAnimationStart and fireWakeAnimationEnd on IPublisher.
     */
    fun onWakeAnimationStart()
    fun onWakeAnimationEnd()
    var TAG: String
}
