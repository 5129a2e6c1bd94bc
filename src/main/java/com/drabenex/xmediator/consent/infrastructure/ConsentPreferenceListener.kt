/*
 * Mirrors the IAB consent values kept in the app's default SharedPreferences into atomic fields
 * and pushes each change to the consent sources of its subscribers. setAndUpdateLastValues loads
 * the stored values once and then registers this object. After that, onSharedPreferenceChanged
 * handles one key per call: the TC and additional consent strings go through readPreference and a
 * ConsentChangeHandler, while gdprApplies and the US privacy string are copied directly. The
 * fields here and the subscribers' sources hold the same values, so each branch updates both.
 */
package com.drabenex.xmediator.consent.infrastructure

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.drabenex.xmediator.consent.ConsentServiceImpl
import com.drabenex.xmediator.consent.domain.ConsentPort
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class ConsentPreferenceListener(
    private val application: Application,
    coroutineScope: CoroutineScope
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Entries are cast to ConsentServiceImpl wherever they are read, so only that type can be
     * added without a ClassCastException.
     */
    val subscribers = ArrayList<ConsentPort>()
    val tcString = AtomicReference<String?>(null)
    val additionalConsent = AtomicReference<String?>(null)
    /**
     * -1 marks that no gdprApplies value is stored, matching the default passed to getInt in both
     * the initial load and the change branch.
     */
    val gdprApplies = AtomicInteger(-1)
    val usPrivacyString = AtomicReference<String?>(null)
    val preferences = lazy {
        PreferenceManager.getDefaultSharedPreferences(application)
    }

    /**
     * Reads the stored consent keys into this listener and into consentHolder's resolver, then
     * listens for their changes.
     */
    fun setAndUpdateLastValues(consentHolder: ConsentServiceImpl) {
        // Stored values are loaded before this object is registered, so the listener receives only
        // writes made after the initial read.
        SetAndUpdateLastValuesCoroutine(this, consentHolder).setAndUpdateLastValues()
        preferences.value.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "IABTCF_TCString" -> readPreference(
                sharedPreferences,
                key,
                ConsentChangeHandler(
                    this,
                    0
                )
            )
            "IABTCF_gdprApplies" -> {
                // Unlike the initial load, a -1 read here is pushed to subscribers too, so
                // removing the key resets their gdprApplies to -1.
                val gdprApplies: Int = sharedPreferences.getInt(key, -1)
                XMediatorLogger.debug(Category.consent) { "gdprApplies changed to: $gdprApplies" }
                this.gdprApplies.set(gdprApplies)
                subscribers.forEach {
                    (it as ConsentServiceImpl).consentSource.gdprApplies.set(gdprApplies)
                }
            }
            "IABUSPrivacy_String" -> {
                val uspString = sharedPreferences.getString(key, null)
                XMediatorLogger.debug(Category.consent) { "Preference $key changed to: $uspString" }
                this.usPrivacyString.set(uspString)
                subscribers.forEach {
                    (it as ConsentServiceImpl).consentSource.uspString.set(uspString)
                }
            }
            "IABTCF_AddtlConsent" -> readPreference(
                sharedPreferences,
                key,
                ConsentChangeHandler(
                    this,
                    1
                )
            )
            // Android passes a null key when the preferences are cleared. So every field here, and
            // each subscriber's raw strings and decoded TC and additional consent data, returns to
            // its empty state.
            null -> {
                XMediatorLogger.debug(Category.consent) { "All consent preferences changed" }
                this.tcString.set(null)
                this.gdprApplies.set(-1)
                this.usPrivacyString.set(null)
                this.additionalConsent.set(null)
                subscribers.forEach {
                    val consentSource = (it as ConsentServiceImpl).consentSource
                    consentSource.tcString.set(null)
                    consentSource.tcConsentDecoder.tcfData = null
                    consentSource.gdprApplies.set(-1)
                    consentSource.acString.set(null)
                    consentSource.uspString.set(null)
                    consentSource.acConsentDecoder.consentKey = null
                    consentSource.acConsentDecoder.consentEntries = null
                }
            }
        }
    }

    companion object {
        private fun readPreference(
            preferences: SharedPreferences,
            key: String?,
            onValue: (String?) -> Unit
        ) {
            // getString with a null default yields null when the key was removed, which the
            // handler treats as clearing that string and its decoded form.
            val value = preferences.getString(key, null)
            XMediatorLogger.debug(Category.consent) { "Preference $key changed to: $value" }
            onValue(value)
        }
    }
}
