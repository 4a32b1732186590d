package com.brarilia.horizon.publisher.interfaces

/** Subscriber that will be notified when the 12H or 24H digital display is shown. */
interface IDigitalDisplaySubscriber {
    /**
     * Only show callbacks exist; the active format is whichever was shown last.
     */
    fun digital12HDisplayShow()
    fun digital24HDisplayShow()
    var TAG: String
}
