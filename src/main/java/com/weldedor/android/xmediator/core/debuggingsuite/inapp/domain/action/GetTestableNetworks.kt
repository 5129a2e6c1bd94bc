/*
 * Maps each initialization status to the list of networks that can be tested. The list is empty
 * while the SDK failed or is not initialized, and otherwise holds every network whose status is
 * successful, ordered by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTestableNetworks internal constructor(
    internal val debuggingSuiteRepository: DebuggingSuiteRepository,
    val networkStatusService: NetworkStatusService
) {
    /**
     * Only builds the mapped flow; network statuses are queried each time a status value reaches a
     * collector.
     */
    suspend fun execute(): Flow<List<NetworkStatus.Successful>> =
        debuggingSuiteRepository.initializationStatus.map { initializationStatus ->
            when (initializationStatus) {
                InitializationStatus.SdkFailed,
                InitializationStatus.SdkNotInitialized -> listOf()

                else -> networkStatusService.getNetworksStatus()
                    .filterIsInstance<NetworkStatus.Successful>()
                    .sortedBy { it.name }
            }
        }
}
