/*
 * Implements the report contract with fixed values for when the SDK is not initialized: the status
 * flow emits SdkNotInitialized once, and every other member returns nothing or does nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class LoomitIntegrationReportNotInitialized : LoomitIntegrationReportContract {
    override val mediationInfo: Flow<List<MediationInfoUI>> = emptyFlow()
    /**
     * Reuses the empty mediation flow, so shareInfo completes without emitting.
     */
    override val shareInfo: Flow<Any?> = mediationInfo
    override val initializationStatus: Flow<InitializationStatus> = flowOf(InitializationStatus.SdkNotInitialized)

    override fun onShareClicked() = Unit
    override fun getMediationInfo(mediationName: String): MediationInfoUI? = null
    override fun onCleared() = Unit
}
