/*
 * Exposes the A/B test list and the SDK initialization status as flows for the debugging screen,
 * backed by two MutableStateFlows that start as an empty list and SdkNotInitialized. Construction
 * launches a coroutine that mirrors every initialization status into its flow and fetches the
 * tests on each Succeeded emission. forceGroup and resetABTest run their action first and then
 * fetch the whole list again, so collectors of abTests see the changed group.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The default scope runs on the main dispatcher, so the init collection and the list loads start
 * from the main thread.
 */
internal class ABTestViewModel(
    private val getInitializationStatus: GetInitializationStatus,
    private val getABTestsAction: GetABTests,
    private val forceABTestGroupAction: ForceABTestGroup,
    private val resetABTestGroupAction: ResetABTestGroup,
    coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
) : ABTestContract {

    /**
     * Stays empty until a Succeeded status arrives, because loadABTests is only reached from there
     * or from the two group actions.
     */
    private val mutableAbTests = MutableStateFlow<List<ABTestUI>>(emptyList())
    override val abTests: Flow<List<ABTestUI>> = mutableAbTests

    private val mutableInitializationStatus = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = mutableInitializationStatus

    init {
        coroutineScope.launch {
            getInitializationStatus.execute().collect {
                mutableInitializationStatus.value = it
                // AB tests are only available once the SDK has finished initializing
                if (it == InitializationStatus.Succeeded) {
                    loadABTests()
                }
            }
        }
    }

    /**
     * Replaces the whole list at once. StateFlow skips a value equal to the current one, so
     * collectors are only notified when the new list differs.
     */
    private suspend fun loadABTests() {
        mutableAbTests.value = getABTestsAction.execute()
    }

    override suspend fun forceGroup(abTestId: Int, groupName: String) {
        // The action must finish before the reload; reloading first would publish the list from
        // before the group was forced.
        forceABTestGroupAction.execute(abTestId, groupName)
        loadABTests()
    }

    override suspend fun resetABTest(abTestId: Int) {
        resetABTestGroupAction.execute(abTestId)
        loadABTests()
    }

    override fun onCleared() {
    }
}
