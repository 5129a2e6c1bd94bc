package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator

/**
 * The mediators the debugging suite's init answer named.
 */
interface MediationRepository {
    fun getList(): List<Mediator>

    fun save(mediator: Mediator)

    fun exists(id: String): Boolean
}
