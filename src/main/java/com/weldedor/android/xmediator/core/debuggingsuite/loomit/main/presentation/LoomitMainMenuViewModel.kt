/*
 * Keeps the forced A/B test and a loading flag in state flows the screen observes. onResume
 * launches a load in the owned scope, and resetABTest resets a test then reloads in the caller's
 * coroutine. onCleared cancels that scope, so later launches never run.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain.GetABTestWithForcedGroupsAction
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class LoomitMainMenuViewModel(
    private val getABTestsWithForcedGroupsAction: GetABTestWithForcedGroupsAction,
    private val resetABTestGroupAction: ResetABTestGroup,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
) : LoomitMainMenuContract {
    private val forcedAbTestState = MutableStateFlow<ForcedABTestUI?>(null)

    override val forcedAbTest: Flow<ForcedABTestUI?> = forcedAbTestState

    private val loadingState = MutableStateFlow(false)

    override val isLoading: Flow<Boolean> = loadingState

    private suspend fun getForcedABTest() {
        // The flag goes true before the lookup, which waits half a second, and finally turns it
        // off even when the lookup throws or is cancelled.
        loadingState.value = true
        try {
            forcedAbTestState.value = getABTestsWithForcedGroupsAction.execute()
        } finally {
            loadingState.value = false
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onResume() {
        // Each resume starts another load; overlapping loads each write the state, so the last to
        // finish wins.
        coroutineScope.launch { getForcedABTest() }
    }

    override suspend fun resetABTest(abTestId: Int) {
        resetABTestGroupAction.execute(abTestId)
        getForcedABTest()
    }
}
