/*
 * Holds the privacy screen's state. On construction it starts two coroutines that collect consent
 * and per-network consent, keeping the latest value of each in a state flow. The view reads these
 * through the read-only properties. Calling onCleared cancels the scope and with it both
 * collectors.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class PrivacySettingsViewModel(
    private val getConsent: GetConsent,
    private val getNetworksConsent: GetNetworksConsent,
    private val viewModelScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)
) {

    /**
     * Starts as not available, so readers get a value before the first emission arrives.
     */
    private val consentState: MutableStateFlow<Consent> = MutableStateFlow(Consent.notAvailable())
    private val consentFlow: StateFlow<Consent> = consentState

    private val networksConsentState: MutableStateFlow<NetworksConsent> = MutableStateFlow(NetworksConsent.NotAvailable)
    private val networksConsentFlow: StateFlow<NetworksConsent> = networksConsentState

    val consent: Flow<Consent> get() = consentFlow

    val networksConsent: Flow<NetworksConsent> get() = networksConsentFlow

    init {
        // Shared by both launches. A throwable from either collector is logged as a
        // debugging-suite warning with its full stack trace.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XMediatorLogger.warning(Category.debuggingSuite) {
                throwable.stackTraceToString()
            }
        }
        // Each collected value replaces the state. StateFlow compares by equality, so an equal
        // consecutive value does not notify readers again.
        viewModelScope.launch(exceptionHandler) {
            getConsent.execute().collect {
                consentState.value = it
            }
        }

        viewModelScope.launch(exceptionHandler) {
            getNetworksConsent.execute().collect {
                networksConsentState.value = it
            }
        }
    }

    /**
     * A cancelled scope starts no new coroutines, so this view model cannot collect again after
     * this call.
     */
    fun onCleared() = viewModelScope.cancel()
}
