/*
 * Declares the report screen's state as flows, plus share, lookup and cleanup calls; both a live
 * view model and a fixed not-initialized variant implement it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

interface LoomitIntegrationReportContract {
    val mediationInfo: Flow<List<MediationInfoUI>>
    val initializationStatus: Flow<InitializationStatus>
    val shareInfo: Flow<Any?>

    fun onShareClicked()
    fun getMediationInfo(mediationName: String): MediationInfoUI?
    fun onCleared()
}
