/*
 * Applies a new value of one stored consent string to the listener and to every subscriber's
 * consent source, with kind choosing which string. For the TC string it stores the raw value and
 * replaces the decoded TCString. For the additional consent string it stores the raw value and
 * splits it into a key and entries. ConsentPreferenceListener builds one handler per change and
 * passes it the value read from preferences.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.ConsentServiceImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.iabtcf.decoder.TCString
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

// kind 0 handles the TC string, kind 1 the additional consent string
internal class ConsentChangeHandler(private val owner: ConsentPreferenceListener, private val kind: Int) : (String?) -> Unit {

    /**
     * Each subscriber must be a ConsentServiceImpl, because the cast below throws for any other
     * ConsentPort. A kind other than 0 or 1 matches no branch and does nothing.
     */
    override fun invoke(value: String?) {
        when (kind) {
            0 -> {
                owner.tcString.set(value)
                owner.subscribers.forEach {
                    val consentSource = (it as ConsentServiceImpl).consentSource
                    consentSource.tcString.set(value)

                    val tcConsentDecoder = consentSource.tcConsentDecoder
                    // A removed string clears the decoded data, so later purpose lookups on the
                    // holder return null instead of using the old string.
                    if (value == null) {
                        tcConsentDecoder.tcfData = null
                    } else {
                        try {
                            // A Throwable is logged and tcfData is cleared, so no purpose answer
                            // comes from the previous string while tcString holds the new value.
                            tcConsentDecoder.tcfData = TCString.decode(value)
                        } catch (e: Throwable) {
                            tcConsentDecoder.tcfData = null
                            XMediatorLogger.error(Category.consent) { "Failed to decode TCF string\ndata=$value\nReason: ${e.message}" }
                        }
                    }
                }
            }
            1 -> {
                owner.additionalConsent.set(value)
                owner.subscribers.forEach {
                    val consentSource = (it as ConsentServiceImpl).consentSource
                    consentSource.acString.set(value)

                    val acConsentDecoder = consentSource.acConsentDecoder
                    if (value == null) {
                        acConsentDecoder.consentKey = null
                        acConsentDecoder.consentEntries = null
                    } else {
                        // For example "2~1.35.41" gives key "2" and entries ["1", "35", "41"]. A
                        // key other than "1" or "2", or a value with no "~", sets only the key.
                        val parts = value.split("~")
                        if (parts.isNotEmpty()) {
                            acConsentDecoder.consentKey = parts[0]
                            if ((acConsentDecoder.consentKey == "1" || acConsentDecoder.consentKey == "2") && parts.size > 1) {
                                acConsentDecoder.consentEntries = parts[1].split(".")
                            }
                        } else {
                            XMediatorLogger.error(Category.consent) { "Invalid AC string: $value" }
                        }
                    }
                }
            }
        }
    }
}
