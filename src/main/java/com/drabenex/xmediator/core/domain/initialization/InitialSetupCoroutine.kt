/*
 * Runs the startup sequence in a fixed order: device properties, settings refresh, debug
 * overrides, consent listener registration, logging, optional strict mode, optional CMP
 * automation, and finally core initialization. The device property step is wrapped in
 * coroutineScope, so every later step waits until both provider setup and the launched advertising
 * ID job complete. The init and mediation callbacks are handed unchanged to startInitialization.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.cmp.CMPAutomation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.domain.strictmode.StrictModePolicies
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.coroutineScope

private class InitialSetupCoroutine(
    private val state: DefaultSettingsInitializer,
    private val activity: Activity,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit,
    private val appKey: String
) {
    suspend fun run() {
        // coroutineScope suspends until the child launched inside initialize finishes, so the
        // settings refresh never starts before storeAdvertisingId has returned.
        coroutineScope {
            DevicePropertiesInitializer(
                activity = activity,
                initializer = state,
            ).initialize(
                scope = this,
            )
        }

        ServiceLocator.settingsLoader.refresh()

        state.runDebugSettingsOverrides(activity)

        if (XMediatorToggles.isCMPEnabled) {
            // The listener is registered on its own preferences object, so it is told of later
            // changes to those consent preferences.
            val consentPreferenceListener = ServiceLocator.consentModule.consentPreferenceListener
            XMediatorLogger.debug(Category.consent) { "Registering consent preferences change listener" }
            consentPreferenceListener.preferences
                .registerOnSharedPreferenceChangeListener(consentPreferenceListener)
        }

        // The message is built inside a lambda given to the logger, not before the call.
        XMediatorLogger.info(Category.initialization) {
            describeRunningSetup(
                appKey = appKey,
                settings = settings,
            )
        }

        XMediatorLogger.debug(Category.initialization) {
            describeForegroundState()
        }

        if (XMediatorToggles.detectStrictModeViolationsEnabled) {
            StrictModePolicies.enable()
        }

        // Automation needs both the CMP toggle and consent settings that enable it; a null
        // consentInformation skips the whole block.
        if (XMediatorToggles.isCMPEnabled) {
            settings.consentInformation
                ?.takeIf { consentInformation ->
                    consentInformation.isCMPAutomationEnabled()
                }?.let { consentInformation ->
                    val cmpAutomation = ServiceLocator.cmpAutomation
                    // The weak reference lets the consent flow refer to the activity without
                    // keeping it from being collected.
                    val activityReference = WeakReference(activity)
                    val application = activity.application

                    val cmpProvider = cmpAutomation.providerFactory.create()

                    // Without a CMP provider only the failed result is stored; no consent is gathered.
                    if (cmpProvider == null) {
                        val status = CMPAutomationResult.Status.InvalidClassName
                        CMPAutomation.reportStatus(status)
                        cmpAutomation.resultStore.save(CMPAutomationResult(status, null, null, null))
                    } else {
                        val request = CMPAutomation.Request(
                            activityReference,
                            application,
                            cmpProvider,
                            consentInformation,
                        )
                        val consentRequest = CMPAutomation.createConsentRequest(request)

                        // When ads can already be requested, execute receives the CanRequestAds
                        // status and the consent request built above goes unused.
                        if (cmpProvider.canRequestAds(activityReference, application)) {
                            cmpAutomation.execute(request, CMPAutomationResult.Status.CanRequestAds)
                        } else {
                            cmpAutomation.execute(request, consentRequest)
                        }
                    }
                }
        }

        // Reached whether CMP automation ran, found no provider, or was skipped.
        state.startInitialization(
            activity = activity,
            settings = settings,
            onInitResult = onInitResult,
            onMediationResult = onMediationResult,
        )
    }

    private companion object {

        private fun describeRunningSetup(
            appKey: String,
            settings: InitSettings,
        ): String =
            "Running XMediator 1.152.2 | AppKey: $appKey | AppVersion: ${ServiceLocator.appVersion}" +
                " | Client version: ${settings.clientVersion}"

        /**
         * Any lifecycle state below STARTED, such as CREATED, reads as background; STARTED and
         * RESUMED read as foreground.
         */
        private fun describeForegroundState(): String =
            "App is in " +
                if (ProcessLifecycleOwner.get().lifecycle.currentState < Lifecycle.State.STARTED) {
                    "background"
                } else {
                    "foreground"
                }
    }
}
