package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when draw speed (fps) event is fired. */
interface IDrawSpeedChangedSubscriber {
    /**
     * Three fps levels, each with its own callback: high, low, ultra-low.
     */
    fun onHighFPSChangedEvent()
    fun onLowFPSChangedEvent()
    fun onUltraLowFPSChangedEvent()
    var TAG: String
}
