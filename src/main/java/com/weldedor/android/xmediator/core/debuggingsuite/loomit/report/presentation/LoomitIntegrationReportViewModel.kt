/*
 * Backs the report screen with two state flows that coroutines fill once it is constructed: one
 * mirrors each status that GetInitializationStatus emits, and the other holds the single result of
 * GetMediationsInfo. Lookups read the current list synchronously. onCleared cancels the scope,
 * which defaults to the main dispatcher, and this ends both loads.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class LoomitIntegrationReportViewModel(
    private val mediationsInfoAction: GetMediationsInfo,
    private val initializationStatusAction: GetInitializationStatus,
    private val scope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
) : LoomitIntegrationReportContract {

    /**
     * Null until the initial load assigns the list, so collectors get only the loaded list (an
     * empty one is what the screen shows as an error) and getMediationInfo sees no entries before.
     */
    private val mediationInfoState = MutableStateFlow<List<MediationInfoUI>?>(null)
    override val mediationInfo: Flow<List<MediationInfoUI>> = mediationInfoState.filterNotNull()

    private val initializationStatusState = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    /**
     * Starts at SdkNotInitialized, so collectors see that value until the action emits, and as a
     * StateFlow it skips repeated equal values.
     */
    override val initializationStatus: Flow<InitializationStatus> = initializationStatusState

    override val shareInfo: Flow<Any?> = MutableSharedFlow<Unit>().asSharedFlow()

    init {
        scope.launch {
            initializationStatusAction.execute().collect {
                initializationStatusState.value = it
            }
        }
        // Runs in its own coroutine, so a status flow that never completes cannot hold back the
        // mediation load.
        scope.launch {
            mediationInfoState.value = mediationsInfoAction.execute()
        }
    }

    override fun onShareClicked() {
        // Only reads the current mediation info; nothing is emitted to shareInfo.
        scope.launch {
            mediationInfoState.value
        }
    }

    /**
     * Returns the first entry whose name matches exactly, or null when none matches or the list
     * has not loaded yet.
     */
    override fun getMediationInfo(mediationName: String): MediationInfoUI? =
        mediationInfoState.value?.firstOrNull { it.name == mediationName }

    override fun onCleared() {
        // Cancels both load coroutines, and a cancelled scope starts no new ones, so
        // onShareClicked does nothing afterwards.
        scope.cancel()
    }
}
