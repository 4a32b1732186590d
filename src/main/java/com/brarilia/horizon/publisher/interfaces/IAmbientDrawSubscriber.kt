package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified on ambient draw event. */
interface IAmbientDrawSubscriber {
    /**
     * Reaction to the ambient mode draw event from fireAmbientDraw.
     */
    fun onAmbientDraw()
    var TAG: String
}
