/*
 * Mirrors use-case results into state flows for the debugging-suite main menu. On construction it
 * launches two coroutines in the given scope, which defaults to the main dispatcher: one keeps
 * copying the selected network name as it changes, and the other checks once whether any testing
 * tools exist. Finishing a test clears the selected network, and onCleared cancels the scope so
 * the flows stop updating.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class MainMenuViewModel(
	private val getSelectedNetwork: GetSelectedNetwork,
	private val getAvailableTools: GetAvailableTools,
	private val clearSelectedNetwork: ClearSelectedNetwork,
	private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value),
) : MainMenuContract {
	/**
	 * Stays null until getSelectedNetwork emits its first value; it is exposed read-only below.
	 */
	private val _selectedNetwork = MutableStateFlow<String?>(null)
	override val selectedNetwork: Flow<String?> = _selectedNetwork

	/**
	 * Reads false until the one-time tool lookup completes.
	 */
	private val _showTestingTools = MutableStateFlow(false)
	override val showTestingTools: Flow<Boolean> = _showTestingTools

	init {
		coroutineScope.launch {
			// Keeps collecting for the scope's lifetime, copying every network change until
			// onCleared cancels it.
			getSelectedNetwork.executeAsFlow().collect { networkName ->
				_selectedNetwork.value = networkName
			}
		}

		coroutineScope.launch {
			_showTestingTools.value = getAvailableTools.execute().isNotEmpty()
		}
	}

	override fun onFinishTestClicked() {
		// The log line is written only after execute returns.
		coroutineScope.launch {
			clearSelectedNetwork.execute()
			XMediatorLogger.info(Category.debuggingSuite) { "Menu - Stopped In-App Test" }
		}
	}

	override fun onCleared() {
		coroutineScope.cancel()
	}

}
