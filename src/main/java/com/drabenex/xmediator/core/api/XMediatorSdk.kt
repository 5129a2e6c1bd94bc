/*
 * Forwards each call to services taken from ServiceLocator. Initialize goes to the initializer,
 * consent writes run on a background coroutine while consent reads return at once, and user
 * properties go straight to the shared store. The initializer and the consent repository are
 * looked up through getters on every access rather than held, so each call uses whatever
 * ServiceLocator provides at that moment.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.ServiceLocator
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The SDK behind the XMediatorAds facade: start, consent, user properties and the debugging
 * suite.
 */
internal object XMediatorSdk {

    private val initializer get() = ServiceLocator.initializer.value

    private val consentRepository get() = ServiceLocator.consentInformationRepository.value

    /**
     * An IO-dispatched supervisor scope, so a consent save neither blocks the caller nor, if it
     * fails, cancels later saves.
     */
    private val scope = CoroutineScope(SupervisorJob() + ServiceLocator.coroutineDispatchers.ioDispatcher)

    fun isInitialized(): Boolean = ServiceLocator.isInitialized()

    fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
    ) {
        initializer.initialize(activity, appKey, initSettings, initCallback) { }
    }

    fun openDebuggingSuite(context: Context) {
        // From now on the ads' events are kept for the suite's event viewer (SaveViewerEvent).
        ServiceLocator.debuggingSuiteRepository.value.setDebuggingSuiteOpened()
        LoomitDebuggingSuiteActivity.launch(context)
    }

    fun setConsentInformation(consentInformation: ConsentInformation) {
        // The save is launched but not awaited, so this returns before the save has finished.
        scope.launch { consentRepository.saveConsentInformation(consentInformation) }
    }

    fun getConsentInformation(): ConsentInformation = consentRepository.getConsentInformation()

    fun setUserProperties(userProperties: UserProperties) {
        ServiceLocator.userPropertiesStore.updateUserProperties(userProperties)
    }

    fun getUserProperties(): UserProperties = ServiceLocator.userPropertiesStore.userProperties
}
