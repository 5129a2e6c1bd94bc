/*
 * Checks the stored selected network name against the networks currently reported as successful. A
 * name that is stored but is not currently successful yields null. execute answers once, and
 * executeAsFlow ties the answer to the initialization status.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSelectedNetwork internal constructor(
    internal val debuggingSuiteRepository: DebuggingSuiteRepository,
    val selectedNetworkRepository: SelectedNetworkRepository,
    val networkStatusService: NetworkStatusService
) {
    suspend fun execute(): String? {
        val selectedNetworkName = selectedNetworkRepository.readNetworkName()
        // A null stored name returns null without querying network statuses; e.g. stored "X" with
        // successful networks [A, X] returns "X", but with [A] it returns null.
        return selectedNetworkName?.let {
            networkStatusService.getNetworksStatus()
                .filterIsInstance<NetworkStatus.Successful>()
                .find { network -> network.name == it }?.name
        }
    }

    fun executeAsFlow(): Flow<String?> = flow {
        debuggingSuiteRepository.initializationStatus.collect { initializationStatus ->
            when (initializationStatus) {
                // While the SDK failed or is not initialized, the flow emits null whatever name is
                // stored.
                InitializationStatus.SdkFailed,
                InitializationStatus.SdkNotInitialized -> emit(null)

                else -> {
                    // Network statuses are read again for each emitted name, and this inner
                    // collect suspends the outer collection until the name flow completes.
                    selectedNetworkRepository.readNetworkNameAsFlow().collect { selectedNetworkName ->
                        val networks = networkStatusService.getNetworksStatus()
                            .filterIsInstance<NetworkStatus.Successful>()
                        emit(networks.find { it.name == selectedNetworkName }?.name)
                    }
                }
            }
        }
    }

}
