package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/** The app's consent information, what the CMP stored and the user's economic area, taken at one time. */
data class CmpEnrichedConsent(
    val consentInformation: ConsentInformation,
    val cmpConsent: CmpConsent,
    val economicArea: String?,
    val cmpAutomationResult: CMPAutomationResult?,
)
