package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when ultra energy efficient mode event is fired. */
interface IUltraEnergyEfficientSubscriber {
    /**
     * On means switching to low energy mode, off back to higher energy.
     */
    fun onEnergyEfficientModeOn()
    fun onEnergyEfficientModeOff()
    var TAG: String
}
