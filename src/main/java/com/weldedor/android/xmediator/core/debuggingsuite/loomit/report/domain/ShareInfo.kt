/*
 * Maps each report state to a status text and its adapter lists, which are empty when the report
 * has no network data.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

/**
 * What the integration report shares: each network with its adapter state.
 */
data class ShareInfo(
    val status: String,
    val adapters: List<NetworkStatus.Successful>,
    val missingAdapters: List<NetworkStatus.MissingAdapter>,
) {
    companion object {
        fun from(info: NetworkInfo): ShareInfo = when (info) {
            // Both the not-started and the failed states share no adapters.
            NetworkInfo.SdkNotInitialized -> ShareInfo("sdk_not_initialized", emptyList(), emptyList())
            NetworkInfo.Failed -> ShareInfo("failed", emptyList(), emptyList())
            is NetworkInfo.Success -> ShareInfo("success", info.successAdapters, info.missingAdapters)
        }
    }
}
