/*
 * Pushes consent into the BidMachine SDK. updateConsent converts a ConsentConfiguration into the
 * local Consent shape and hands it to applyConsent. applyConsent forwards each non-null field and
 * skips null ones, so earlier SDK settings stay in place.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent
import io.bidmachine.BidMachine

internal object Stack {
    fun updateConsent(consentConfiguration: ConsentConfiguration) {
        val consent =
            Consent(
                hasUserConsent = consentConfiguration.hasUserConsent,
                doNotSell = consentConfiguration.doNotSell,
                isChildDirected = consentConfiguration.isChildDirected,
                economicArea = consentConfiguration.economicArea?.value
            )
        applyConsent(consent)
    }

    fun applyConsent(consent: Consent) {
        // GDPR applicability is set only when user consent is known. An economicArea of "eea"
        // gives true, and any other non-null value gives false.
        consent.hasUserConsent?.let { hasUserConsent ->
            consent.economicArea?.let {
                BidMachine.setSubjectToGDPR(it == "eea")
            }
            BidMachine.setConsentConfig(hasUserConsent, null)
        }

        consent.doNotSell?.let {
            // For example, doNotSell true sends "1-Y-" and false sends "1-N-".
            BidMachine.setUSPrivacyString(if (it) "1-Y-" else "1-N-")
        }

        consent.isChildDirected?.let {
            BidMachine.setCoppa(it)
        }
    }
}
