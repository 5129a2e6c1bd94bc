/*
 * Hands a successfully resolved network status to the selected-network repository so it becomes
 * the stored selection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

public class SaveSelectedNetwork(
    private val selectedNetworkRepository: SelectedNetworkRepository,
) {
    /**
     * Adds no checks of its own; persistence is left to the repository.
     */
    public suspend fun execute(partner: NetworkStatus.Successful) {
        selectedNetworkRepository.update(partner)
    }
}
