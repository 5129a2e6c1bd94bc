/*
 * Wraps a ConsentResolver and, when certain feature toggles are on and no TC string is held,
 * answers from a consent snapshot built by the provider. In every other case each method reads the
 * resolver's atomic fields or decoders directly. The string getters always pass straight through.
 */
package com.drabenex.xmediator.consent

import com.drabenex.xmediator.consent.domain.ConsentPort
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles

class ToggledConsentResolver(
    private val consentResolver: ConsentResolver,
    private val cmpEnrichedConsentRepository: ConsentSnapshotProvider,
) : ConsentPort {

    override fun getTcString(): String? {
        return consentResolver.tcString.get()
    }

    override fun getGdprApplies(): Int {
        // Without a TC string, GDPR applicability is derived from the economic area
        return if (XMediatorToggles.gdprAppliesByEconomicAreaEnabled &&
            consentResolver.tcString.get() == null
        ) {
            // A snapshot is built on every call on this path. For example, "eea" gives 1, any
            // other non-null area gives 0, and null gives -1.
            val economicArea = cmpEnrichedConsentRepository.buildSnapshot().economicArea
            if (economicArea != null) {
                if (economicArea == "eea") 1 else 0
            } else {
                -1
            }
        } else {
            // Used when the toggle is off or a TC string exists, returning the resolver's value,
            // which starts at -1.
            consentResolver.gdprApplies.get()
        }
    }

    override fun getAcString(): String? {
        return consentResolver.acString.get()
    }

    override fun getUspString(): String? {
        return consentResolver.uspString.get()
    }

    override fun hasAcConsent(consent: Int): Boolean? {
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled &&
            consentResolver.tcString.get() == null
        ) {
            // On this path the consent number is ignored, so the snapshot's hasUserConsent answers
            // for every consent id.
            cmpEnrichedConsentRepository.buildSnapshot().consentInformation.hasUserConsent
        } else {
            consentResolver.acConsentDecoder.consentEntries?.contains(consent.toString())
        }
    }

    override fun hasTcConsent(purpose: Int): Boolean? {
        return when {
            XMediatorToggles.hasConsentByHasUserConsentEnabled &&
                consentResolver.tcString.get() == null -> {
                // As in hasAcConsent, the purpose number plays no part here; one snapshot flag
                // answers for all purposes.
                cmpEnrichedConsentRepository.buildSnapshot().consentInformation.hasUserConsent
            }
            else -> {
                // This branch returns whatever the TC decoder reports for the purpose, which may
                // be null.
                consentResolver.tcConsentDecoder.isPurposeConsented(purpose)
            }
        }
    }
}
