package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when the cache is initialized. */
interface ICacheInitializedSubscriber {
    /** Fires event on cache initialization finish. */
    fun onCacheInitializationFinished()
    /**
     * Tag string that unsubscribeFromAll matches to remove this subscriber.
     */
    var TAG: String
}
