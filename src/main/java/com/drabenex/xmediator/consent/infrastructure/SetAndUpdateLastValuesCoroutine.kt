/*
 * Copies the four stored consent values into the listener's fields and then into one
 * ConsentServiceImpl's consent source. On the way it decodes the TC string and splits the
 * additional consent string. It runs once, on the calling thread, from
 * ConsentPreferenceListener.setAndUpdateLastValues before the change listener is registered.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.ConsentServiceImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.iabtcf.decoder.TCString
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SetAndUpdateLastValuesCoroutine(
    private val reader: ConsentPreferenceListener,
    private val consentHolder: ConsentServiceImpl
) {
    fun setAndUpdateLastValues() {
        reader.tcString.set(reader.preferences.value.getString("IABTCF_TCString", null))
        reader.additionalConsent.set(reader.preferences.value.getString("IABTCF_AddtlConsent", null))
        reader.usPrivacyString.set(reader.preferences.value.getString("IABUSPrivacy_String", null))
        reader.gdprApplies.set(reader.preferences.value.getInt("IABTCF_gdprApplies", -1))
        val consentSource = consentHolder.consentSource
        // A missing value leaves the consent source as it is rather than clearing it, unlike the
        // change handler, which sets null.
        reader.tcString.get()?.let { tcString ->
            XMediatorLogger.debug(Category.consent) { "TCF string received: $tcString" }
            consentSource.tcString.set(tcString)
            val tcConsentDecoder = consentSource.tcConsentDecoder
            // On a decode failure the error is logged and tcfData keeps whatever it held before
            // this call.
            try {
                tcConsentDecoder.tcfData = TCString.decode(tcString)
            } catch (e: Throwable) {
                XMediatorLogger.error(Category.consent) { "Failed to decode TCF string\ndata=$tcString\nReason: ${e.message}" }
            }
        }
        reader.additionalConsent.get()?.let { uspString ->
            XMediatorLogger.debug(Category.consent) { "AC string received: $uspString" }
            consentSource.acString.set(uspString)
            val acConsentDecoder = consentSource.acConsentDecoder
            // Additional consent format: "<version>~<id>.<id>..."
            val parts = uspString.split("~")
            if (parts.isNotEmpty()) {
                acConsentDecoder.consentKey = parts[0]
                if ((acConsentDecoder.consentKey == "1" || acConsentDecoder.consentKey == "2") && parts.size > 1) {
                    acConsentDecoder.consentEntries = parts[1].split(".")
                }
            } else {
                XMediatorLogger.error(Category.consent) { "Invalid AC string: $uspString" }
            }
        }
        reader.usPrivacyString.get()?.let { acString ->
            XMediatorLogger.debug(Category.consent) { "US Privacy string received: $acString" }
            consentSource.uspString.set(acString)
        }
        // -1 means no stored value, so it is not pushed to the source. Any other stored number,
        // such as 0 or 1, is.
        reader.gdprApplies.get().let { gdprApplies ->
            if (gdprApplies != -1) {
                consentSource.gdprApplies.set(gdprApplies)
            }
        }
    }
}
