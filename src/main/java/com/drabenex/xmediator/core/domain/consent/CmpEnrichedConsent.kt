package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/** The app's consent information together with what the CMP stored, taken at one time. */
data class CmpEnrichedConsent(
    val consentInformation: ConsentInformation,
    val cmpConsent: CmpConsent,
    val cmpString: String?,
    val cmpAutomationResult: CMPAutomationResult?,
)
