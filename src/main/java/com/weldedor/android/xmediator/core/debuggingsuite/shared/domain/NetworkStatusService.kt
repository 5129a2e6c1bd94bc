package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

/**
 * The adapter state of each network the init answer named.
 */
class NetworkStatusService(
    private val networkRepository: X3MNetworkRepository,
    private val networkStatusMapperService: NetworkStatusMapperService,
) {
    suspend fun getNetworksStatus(): List<NetworkStatus> =
        networkStatusMapperService.toNetworksStatus(networkRepository.partners)
}
