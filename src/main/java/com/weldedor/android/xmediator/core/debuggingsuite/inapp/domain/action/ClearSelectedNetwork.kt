/*
 * Use case that clears the selected network by delegating straight to the repository, with no
 * checks or extra steps.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository

class ClearSelectedNetwork internal constructor(
    val selectedNetworkRepository: SelectedNetworkRepository
) {
    suspend fun execute() {
        selectedNetworkRepository.clearSelectedNetwork()
    }
}
