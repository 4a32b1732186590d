package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when temperature unit is changed. */
interface ITemperatureUnitChangedSubscriber {
    /**
     * True means Celsius; the other unit is not named here.
     */
    fun onTemperatureUnitChanged(isUsingCelsius: Boolean)
    var TAG: String
}
