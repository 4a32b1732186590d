package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when Ambient Mode starts or ends. */
interface IAmbientSubscriber {
    /** Fires event on Ambient Start. */
    fun onAmbientStart()
    /** Fires event on Ambient end. */
    fun onAmbientEnd()
    /**
     * Tag string that unsubscribeFromAll matches to remove this subscriber.
     */
    var TAG: String
}
