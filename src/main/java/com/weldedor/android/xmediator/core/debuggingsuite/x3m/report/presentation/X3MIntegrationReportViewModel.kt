/*
 * Backs the integration report with live data. On construction it collects GetNetworksInfo into a
 * state flow, and each share click turns the latest state into a ShareInfo event. All work runs in
 * one scope, by default on the main dispatcher, and onCleared cancels it, which stops both the
 * collection and later shares.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class X3MIntegrationReportViewModel(
    private val getNetworksInfo: GetNetworksInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
) : IntegrationReportContract {

    /**
     * With no replay or buffer, a share event emitted while nothing collects shareInfo is dropped.
     */
    private val shareInfoEvents: MutableSharedFlow<ShareInfo> = MutableSharedFlow()
    /**
     * A share click before GetNetworksInfo delivers anything shares this initial SdkNotInitialized
     * state.
     */
    private val networkInfoState = MutableStateFlow<NetworkInfo>(NetworkInfo.SdkNotInitialized)

    override val networkInfo: Flow<NetworkInfo> = networkInfoState
    override val shareInfo: Flow<ShareInfo> = shareInfoEvents.asSharedFlow()

    init {
        coroutineScope.launch {
            getNetworksInfo.execute()
                .collect {
                    networkInfoState.value = it
                }
        }
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            val info = networkInfoState.value

            shareInfoEvents.emit(ShareInfo.from(info))
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }
}
