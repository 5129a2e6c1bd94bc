/*
 * Keeps consent information in memory and merges its child-directed flag with a boolean stored in
 * a Preferences DataStore. saveConsentInformation records a pending value, and
 * loadConsentInformation resolves it into the current value that getConsentInformation serves. The
 * store is absent until migrate supplies it, so every read and write of the flag is skipped before
 * then. The CMP automation result and the economic area string are only held for callers to set
 * and read.
 */
package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class DefaultConsentInformationRepository(
    coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : ConsentInformationRepository {

    companion object {
        private val IS_CHILD_DIRECTED_KEY = booleanPreferencesKey("consent_information_is_child_directed")

        private fun ConsentInformation.toLogString(): String {
            return "Consent: $this"
        }
    }

    /**
     * Set only by applyCmpResult.
     */
    private var cmpInfo: CMPAutomationResult? = null
    @Volatile
    private var pendingInformation: ConsentInformation? = null
    @Volatile
    private var currentInformation: ConsentInformation? = null
    private var economicArea: String? = null
    /**
     * Null until migrate, which makes each ?.edit and ?.data a no-op.
     */
    private var dataStore: DataStore<Preferences>? = null

    /**
     * Loads eagerly so that currentInformation is filled without a caller asking; before migrate
     * the stored flag reads as null.
     */
    init {
        CoroutineScope(coroutineDispatchers.ioDispatcherLazy.value).launch {
            loadConsentInformation()
        }
    }

    override suspend fun saveConsentInformation(information: ConsentInformation) {
        XMediatorLogger.info(InitializationLogTags.TAG) {
            information.toLogString()
        }
        // Shares the lock with the default branch of loadConsentInformation, so a concurrent load
        // cannot replace this value with defaults.
        synchronized(this) {
            pendingInformation = information
        }
        // True persists the flag, false removes the stored key, and null leaves the store
        // unchanged.
        information.isChildDirected?.let { isDirectedTo ->
            if (isDirectedTo) {
                dataStore?.edit {
                    it[IS_CHILD_DIRECTED_KEY] = isDirectedTo
                }
            } else {
                loadCmpResult()
            }
        }
        // Reloads so that a null flag is filled from the store.
        currentInformation = loadConsentInformation()
    }

    override fun getCmpResult(): CMPAutomationResult? = cmpInfo

    override fun getConsentString(): String? = economicArea

    override suspend fun loadCmpResult() {
        dataStore?.edit {
            it.remove(IS_CHILD_DIRECTED_KEY)
        }
    }

    override suspend fun loadConsentInformation(): ConsentInformation {
        // With the toggle off, it returns defaults and leaves the pending and current values
        // untouched.
        val isCMPConsentStringEnabled = XMediatorToggles.isConsentInformationEnabled
        if (!isCMPConsentStringEnabled) {
            return ConsentInformation()
        }
        val pendingInfo = pendingInformation
        // For example, a save with a null flag while the store holds true yields a copy carrying
        // true, which replaces pending, so the next load takes the second branch.
        return if (pendingInfo != null && pendingInfo.isChildDirected == null) {
            // Child-directed flag missing: take it from the stored preferences
            val isChildDirected = dataStore?.data?.map { preferences ->
                preferences[IS_CHILD_DIRECTED_KEY]
            }?.first()
            ConsentInformation(
                pendingInfo.hasUserConsent,
                pendingInfo.doNotSell,
                isChildDirected,
                pendingInfo.isCMPAutomationEnabled,
                pendingInfo.cmpDebugSettings
            ).apply {
                pendingInformation = this
                currentInformation = this
            }
        } else if (pendingInfo != null && pendingInfo.isChildDirected != null) {
            pendingInfo.apply {
                currentInformation = this
            }
        } else {
            val isChildDirected = dataStore?.data?.map { preferences ->
                preferences[IS_CHILD_DIRECTED_KEY]
            }?.first()

            val defaults = ConsentInformation(
                isChildDirected = isChildDirected
            )
            // Rechecks under the lock: if a save landed during the store read, that saved value is
            // returned instead and current is not updated here.
            synchronized(this) {
                pendingInformation ?: defaults.also {
                    pendingInformation = it
                    currentInformation = it
                }
            }
        }
    }

    override fun getConsentInformation(): ConsentInformation {
        // Callers get a fresh default until some load or save has set the current value.
        return currentInformation ?: ConsentInformation()
    }

    override fun setConsentString(economicArea: String) {
        this.economicArea = economicArea
    }

    /**
     * Persists a flag saved before the store existed, with the same true/false rule as
     * saveConsentInformation.
     */
    override suspend fun migrate(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        pendingInformation?.isChildDirected?.let { isDirectedTo ->
            if (isDirectedTo) {
                dataStore.edit {
                    it[IS_CHILD_DIRECTED_KEY] = isDirectedTo
                }
            } else {
                loadCmpResult()
            }
        }
    }

    override suspend fun applyCmpResult(result: CMPAutomationResult) {
        this.cmpInfo = result
    }
}
