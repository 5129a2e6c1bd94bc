/*
 * Produces a flow of consent snapshots for the debugging suite. It watches the suite's
 * initialization status and ignores every status equal to SdkNotInitialized. For each other
 * status, it reads the stored consent information and CMP result from the repository, and the GDPR
 * flag and privacy strings from the consent resolver. These are combined into one Consent.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.drabenex.xmediator.consent.domain.ConsentPort
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class GetConsent(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val consentRepository: ConsentInformationRepository,
    private val consentResolver: ConsentPort
) {

    fun execute(): Flow<Consent> =
        debuggingSuiteRepository.initializationStatus.filter { it != InitializationStatus.SdkNotInitialized }.map {
            val consentInformation = consentRepository.getConsentInformation()
            // -1 means the resolver has no GDPR value
            val gdprApplies = consentResolver.getGdprApplies().takeUnless { it == -1 }
            Consent(
                gdprApplies = gdprApplies,
                tcString = consentResolver.getTcString(),
                acString = consentResolver.getAcString(),
                usPrivacyString = consentResolver.getUspString(),
                consentInformation = consentInformation,
                cmpAutomationResult = consentRepository.getCmpResult()
            )
        }.onStart { Consent.notAvailable() }
}
