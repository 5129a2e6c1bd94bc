/*
 * Turns the repository's initialization-status flow into the network report's state, one
 * NetworkInfo per status emission. The not-initialized and failed statuses map straight to their
 * states. Any other status reads the current network statuses and splits them into a list of
 * successful adapters and a list of missing adapters, each sorted by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The report's state for each SDK start status: the networks' adapter states once the SDK started.
 */
internal class GetNetworksInfo(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    fun execute(): Flow<NetworkInfo> =
        debuggingSuiteRepository.initializationStatus.map { status ->
            when (status) {
                InitializationStatus.SdkNotInitialized -> NetworkInfo.SdkNotInitialized
                InitializationStatus.SdkFailed -> NetworkInfo.Failed
                else -> {
                    // Read again on every emission, so the lists reflect the moment of the status
                    // change. A status that is neither Successful nor MissingAdapter is left out
                    // of both lists.
                    val statuses = networkStatusService.getNetworksStatus()
                    NetworkInfo.Success(
                        successAdapters = statuses.filterIsInstance<NetworkStatus.Successful>().sortedBy { it.name },
                        missingAdapters = statuses.filterIsInstance<NetworkStatus.MissingAdapter>().sortedBy { it.name },
                    )
                }
            }
        }
}
