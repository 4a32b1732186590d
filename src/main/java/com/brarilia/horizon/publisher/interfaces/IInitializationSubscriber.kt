package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when initialization start and finish events are fired. */
interface IInitializationSubscriber {
    /**
     * Paired with fireInitializationStartEvent and fireInitializationFinishEvent on IPublisher.
     */
    fun onInitializationStart()
    fun onInitializationFinish()
    var TAG: String
}
