package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

/**
 * The integration report's state: the SDK not started or failed, or the networks the init answer
 * named, split into those whose adapter is in the app and those whose adapter is missing.
 */
sealed interface NetworkInfo {
    data object SdkNotInitialized : NetworkInfo

    data object Failed : NetworkInfo

    data class Success(
        val successAdapters: List<NetworkStatus.Successful>,
        val missingAdapters: List<NetworkStatus.MissingAdapter>,
    ) : NetworkInfo {
        fun hasNoAdapters(): Boolean = successAdapters.isEmpty() && missingAdapters.isEmpty()
    }
}
