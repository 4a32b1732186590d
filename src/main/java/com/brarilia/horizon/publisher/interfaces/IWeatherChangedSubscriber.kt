package com.brarilia.horizon.publisher.interfaces

/** Subscriber for the weather change flag. */
interface IWeatherChangedSubscriber {
    /** Event that will be fired when weather is changed. */
    fun onWeatherChanged()
    /**
     * Tag string that unsubscribeFromAll matches to remove this subscriber.
     */
    var TAG: String
}
