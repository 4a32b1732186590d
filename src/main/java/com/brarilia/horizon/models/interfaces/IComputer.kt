package com.brarilia.horizon.models.interfaces

/** Base computer interface.
 *
 * Performs calculations on the model values.
 * */
interface IComputer {
    /** The ID of the current IComputer. */
    val computerId: Int
    /**
     * Returns nothing, so any result must be written into model state.
     */
    fun compute()
}
