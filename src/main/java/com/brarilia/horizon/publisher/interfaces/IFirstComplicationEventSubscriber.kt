package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when first complication show or hide event is fired. */
interface IFirstComplicationEventSubscriber {
    /**
     * Same signatures as ISecondComplicationEventSubscriber; implementing both means one override
     * serves both.
     */
    fun onComplicationShowEvent()
    fun onComplicationHideEvent()
    var TAG: String
}
