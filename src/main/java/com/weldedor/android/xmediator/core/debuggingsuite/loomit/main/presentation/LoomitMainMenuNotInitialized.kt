/*
 * Implements the main menu contract with no behavior: it reports no forced A/B test and not
 * loading, and its lifecycle and reset calls do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class LoomitMainMenuNotInitialized : LoomitMainMenuContract {
    /**
     * flowOf emits null once and then completes.
     */
    override val forcedAbTest: Flow<ForcedABTestUI?> = flowOf(null)

    override val isLoading: Flow<Boolean> = flowOf(false)

    override fun onResume() {
        // Nothing to do here.
    }

    override fun onCleared() {
        // Nothing to do here.
    }

    override suspend fun resetABTest(abTestId: Int) {
        // Nothing to do here.
    }
}
