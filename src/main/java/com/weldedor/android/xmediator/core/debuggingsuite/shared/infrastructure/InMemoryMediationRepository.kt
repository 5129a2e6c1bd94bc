/*
 * Holds mediators in a mutable list. getList returns a copy sorted by name, save appends without
 * checking for duplicate ids, and exists scans the list for a matching id.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository

class InMemoryMediationRepository : MediationRepository {

    val mediators = mutableListOf<Mediator>()

    /**
     * sortedBy already builds a new list, so later saves never show through a returned list.
     */
    override fun getList(): List<Mediator> = mediators.sortedBy { it.name }.toList()

    override fun save(mediator: Mediator) {
        mediators.add(mediator)
    }

    override fun exists(id: String): Boolean {
        return mediators.any { it.id == id }
    }
}
