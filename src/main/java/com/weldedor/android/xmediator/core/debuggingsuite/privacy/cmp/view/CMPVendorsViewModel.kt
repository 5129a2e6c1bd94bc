/*
 * Mirrors the flow returned by GetNetworksConsent.execute() into a state flow that callers
 * observe, starting at NotAvailable until the first emission. Collection starts in init and runs
 * until onCleared cancels the scope. Errors are only logged.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CMPVendorsViewModel(
    private val getNetworksConsent: GetNetworksConsent,
    private val viewModelScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
) {

    private val consentState = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    /**
     * Exposed as a read-only Flow, so only the init collector writes the state, and new
     * subscribers get the latest value at once.
     */
    val networksConsent: Flow<NetworksConsent> = consentState

    init {
        // A thrown error ends collection after the warning is logged, leaving the last received
        // value in place.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                XMediatorLogger.warning(Category.debuggingSuite) { "Error collecting networks consent: $exception" }
            }
        ) {
            getNetworksConsent.execute().collect {
                consentState.value = it
            }
        }
    }

    fun onCleared() {
        // Stops the collector. Nothing relaunches it afterwards.
        viewModelScope.cancel()
    }
}
