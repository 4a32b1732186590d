package com.brarilia.horizon.publisher.interfaces

/** Subscriber for the weather initialization. */
interface IWeatherInitializedSubscriber {
    /** Event that will be fired when weather is initialized. */
    fun onWeatherInitialized()
    /**
     * Tag string that unsubscribeFromAll matches to remove this subscriber.
     */
    var TAG: String
}
