package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

/**
 * The A/B tests screen's state and actions.
 */
interface ABTestContract {
    val abTests: Flow<List<ABTestUI>>
    val initializationStatus: Flow<InitializationStatus>

    suspend fun forceGroup(abTestId: Int, groupName: String)

    suspend fun resetABTest(abTestId: Int)

    fun onCleared()
}

/**
 * Stands in before the SDK started: no tests, and the actions do nothing.
 */
internal class ABTestNotInitialized : ABTestContract {
    override val abTests: Flow<List<ABTestUI>> = kotlinx.coroutines.flow.flowOf(emptyList())
    override val initializationStatus: Flow<InitializationStatus> =
        kotlinx.coroutines.flow.flowOf(InitializationStatus.SdkNotInitialized)

    override suspend fun forceGroup(abTestId: Int, groupName: String) {}

    override suspend fun resetABTest(abTestId: Int) {}

    override fun onCleared() {}
}
