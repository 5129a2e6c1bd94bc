/*
 * Keeps the most recently saved network configuration list in memory; it starts empty, and each
 * save replaces the whole list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class X3MInMemoryNetworkRepository : X3MNetworkRepository {
    override var partners: List<NetworkConfig> = emptyList()
        private set
    override fun save(partners: List<NetworkConfig>) {
        this.partners = partners
    }
}
