/*
 * Contract for a source of extra network statuses derived from the partner list, called from a
 * coroutine.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

interface NetworkStatusProvider {
    suspend fun provideFor(partners: List<NetworkConfig>): List<NetworkStatus>
}
