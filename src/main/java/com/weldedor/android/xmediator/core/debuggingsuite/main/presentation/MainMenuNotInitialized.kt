/*
 * No-op menu: each flow emits one fixed value (no network, testing tools hidden) and completes,
 * and both actions do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class MainMenuNotInitialized : MainMenuContract {
	override val selectedNetwork: Flow<String?> = flowOf(null)

	override val showTestingTools: Flow<Boolean> = flowOf(false)

	override fun onFinishTestClicked() {
	}

	override fun onCleared() {
	}
}
