/*
 * Holds the latest consent signals in atomic fields, so any thread can read them, and serves them
 * through ConsentPort. These signals are the TC, USP and AC strings and GDPR applicability.
 * Construction builds a preference listener on an IO-dispatcher scope, plus two decoders. It then
 * wraps this resolver in a ConsentServiceImpl. That listener is handed asynchronously to
 * setAndUpdateLastValues and is also added to the reader's subscribers. The strings start as null
 * and gdprApplies as -1.
 */
package com.drabenex.xmediator.consent

import android.app.Application
import com.drabenex.xmediator.consent.domain.ConsentPort
import com.drabenex.xmediator.consent.infrastructure.ConsentPreferenceListener
import com.drabenex.xmediator.consent.infrastructure.ConsentRecord
import com.drabenex.xmediator.consent.infrastructure.TcfConsentHolder
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class ConsentResolver(application: Application) : ConsentPort {

    @JvmField
    val tcString = AtomicReference<String?>(null)
    @JvmField
    val uspString = AtomicReference<String?>(null)
    @JvmField
    val gdprApplies = AtomicInteger(UNKNOWN_VALUE)
    @JvmField
    val acString = AtomicReference<String?>(null)

    companion object {
        // -1 marks GDPR applicability as unknown.
        private const val UNKNOWN_VALUE = -1
    }

    val consentReader: ConsentPreferenceListener
    val tcConsentDecoder: TcfConsentHolder
    val acConsentDecoder: ConsentRecord

    init {
        val coroutineScope =
            CoroutineScope(CoroutineDispatchers().ioDispatcherLazy.value)
        consentReader = ConsentPreferenceListener(application, coroutineScope)
        tcConsentDecoder = TcfConsentHolder()
        acConsentDecoder = ConsentRecord()
        val consentListener = ConsentServiceImpl(this)
        // This coroutine is launched without being awaited, so the constructor returns and the
        // subscriber is added before it has necessarily run.
        coroutineScope.launch {
            consentReader.setAndUpdateLastValues(consentListener)
        }
        consentReader.subscribers.add(consentListener)
    }

    override fun getTcString(): String? {
        return tcString.get()
    }

    override fun getGdprApplies(): Int {
        return gdprApplies.get()
    }

    override fun getAcString(): String? {
        return acString.get()
    }

    override fun getUspString(): String? {
        return uspString.get()
    }

    /**
     * Returns null when the decoder holds no entries. Otherwise the consent number is matched as a
     * decimal string, so 7 looks for "7".
     */
    override fun hasAcConsent(consent: Int): Boolean? {
        return acConsentDecoder.consentEntries
            ?.contains(consent.toString())
    }

    override fun hasTcConsent(purpose: Int): Boolean? {
        return tcConsentDecoder.isPurposeConsented(purpose)
    }
}
