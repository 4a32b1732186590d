package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when second complication show or hide event is fired. */
interface ISecondComplicationEventSubscriber {
    /**
     * Same signatures as IFirstComplicationEventSubscriber; implementing both means one override
     * serves both.
     */
    fun onComplicationShowEvent()
    fun onComplicationHideEvent()
    var TAG: String
}
