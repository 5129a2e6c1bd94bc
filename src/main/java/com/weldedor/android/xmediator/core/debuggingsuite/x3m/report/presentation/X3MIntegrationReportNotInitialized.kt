/*
 * Serves the integration report when the SDK is not initialized: it reports a single
 * not-initialized state, never emits share events, and ignores share clicks and cleanup.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal class X3MIntegrationReportNotInitialized : IntegrationReportContract {

    /**
     * Emits NetworkInfo.SdkNotInitialized once to each collector and then completes.
     */
    override val networkInfo: Flow<NetworkInfo> = flowOf(NetworkInfo.SdkNotInitialized)

    override val shareInfo: Flow<ShareInfo> = emptyFlow()

    override fun onShareClicked() {
        return
    }

    override fun onCleared() {
        return
    }
}
