package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified on backward animation events. */
interface IBackwardAnimationSubscriber {
    /**
     * Start and end come from fireBackwardAnimationStart and fireBackwardAnimationEnd.
     */
    fun onBackwardAnimationStart()
    fun onBackwardAnimationEnd()
    var TAG: String
}
