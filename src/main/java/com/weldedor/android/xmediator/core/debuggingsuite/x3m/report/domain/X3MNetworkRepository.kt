package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig

/**
 * The networks the SDK's init answer named.
 */
interface X3MNetworkRepository {
    val partners: List<NetworkConfig>

    fun save(partners: List<NetworkConfig>)
}
