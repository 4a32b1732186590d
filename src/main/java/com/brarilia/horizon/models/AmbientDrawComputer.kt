/*
 * Turns each compute request into an ambient draw event fired through the publisher, identified by
 * the AmbientDraw computer id.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher

class AmbientDrawComputer(
    private val publisher: Publisher
) : IComputer {
    override val computerId = ComputerIds.AmbientDraw
    override fun compute() {
        publisher.fireAmbientDraw()
    }
}
