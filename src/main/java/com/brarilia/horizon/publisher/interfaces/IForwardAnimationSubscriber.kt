package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when forward animation event is fired. */
interface IForwardAnimationSubscriber {
    /**
     * Paired with fireForwardAnimationStart and fireForwardAnimationEnd on IPublisher.
     */
    fun onForwardAnimationStart()
    fun onForwardAnimationEnd()
    var TAG: String
}
