/*
 * An IComputer whose compute call does nothing; its computerId is 99.
 */
package com.brarilia.horizon.models.computer

import com.brarilia.horizon.models.interfaces.IComputer

class EmptyComputer : IComputer {
    override val computerId: Int = 99
    override fun compute() {
        //ignore
    }
}
