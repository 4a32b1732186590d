package com.brarilia.horizon.publisher.interfaces

/** Subscriber for the location change flag. */
interface ILocationChangedSubscriber {
    /** Event that will be fired when location changes. */
    fun onLocationChanged()
    /**
     * Tag string that unsubscribeFromAll matches to remove this subscriber.
     */
    var TAG: String
}
