/*
 * Builds CmpEnrichedConsent snapshots by combining consent information, the economic area string
 * and the CMP automation result from ConsentInformationRepository with CMP strings read from
 * ConsentResolver. fetchSnapshot suspends because it asks the repository to load consent
 * information, which may read stored preferences. buildSnapshot returns at once with the
 * repository's cached consent information. Both build their CMP part through buildCmpConsentData.
 */
package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.core.utils.XMediatorToggles

class ConsentSnapshotProvider(
    private val consentInformationRepository: ConsentInformationRepository,
    private val consentResolver: ConsentResolver,
) {
    suspend fun fetchSnapshot(): CmpEnrichedConsent = CmpEnrichedConsent(
        consentInformation = consentInformationRepository.loadConsentInformation(),
        cmpConsent = buildCmpConsentData(),
        economicArea = consentInformationRepository.getConsentString(),
        cmpAutomationResult = consentInformationRepository.getCmpResult(),
    )

    fun buildSnapshot(): CmpEnrichedConsent = CmpEnrichedConsent(
        consentInformation = consentInformationRepository.getConsentInformation(),
        cmpConsent = buildCmpConsentData(),
        economicArea = consentInformationRepository.getConsentString(),
        cmpAutomationResult = consentInformationRepository.getCmpResult(),
    )

    fun buildCmpConsentData(): CmpConsent {
        // With the toggle off, the resolver is never read and every CMP field is null.
        if (!XMediatorToggles.isCMPConsentStringEnabled) {
            return CmpConsent(
                gdprApplies = null,
                tcString = null,
                additionalConsentString = null,
                usPrivacyString = null,
            )
        }

        val gdprValue = consentResolver.gdprApplies.get()
        // A negative gdprApplies is treated as unknown, so -1 becomes null while 0 and 1 pass
        // through unchanged.
        return CmpConsent(
            gdprApplies = if (gdprValue >= 0) gdprValue else null,
            tcString = consentResolver.tcString.get(),
            additionalConsentString = consentResolver.acString.get(),
            usPrivacyString = consentResolver.uspString.get(),
        )
    }
}
