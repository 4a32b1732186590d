package com.brarilia.horizon.publisher.interfaces

/**
 * Subscriber told when the loading screen is no longer needed.
 */
interface ILoadingSubscriber {
    /** Subscriber for the flag that the loading screen is not needed anymore. */
    fun onLoadingScreenDrawnSubscriber()
    var TAG: String
}
