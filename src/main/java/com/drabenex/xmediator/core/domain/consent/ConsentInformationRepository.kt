/*
 * Keeps the app's consent information, a CMP automation result and a consent string; getters are
 * synchronous, while save, load, apply and migrate suspend.
 */
package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/**
 * Kotlin form of the interface whose compiled form ConsentInformationRepository.java shows.
 */
interface ConsentInformationRepository {
    fun getConsentInformation(): ConsentInformation

    suspend fun saveConsentInformation(information: ConsentInformation)

    suspend fun loadConsentInformation(): ConsentInformation

    suspend fun applyCmpResult(result: CMPAutomationResult)

    fun setConsentString(economicArea: String)

    /**
     * May return null; loadCmpResult returns Unit, so what it loads can only be read back through
     * this getter.
     */
    fun getCmpResult(): CMPAutomationResult?

    suspend fun loadCmpResult()

    fun getConsentString(): String?

    suspend fun migrate(dataStore: DataStore<Preferences>)
}
