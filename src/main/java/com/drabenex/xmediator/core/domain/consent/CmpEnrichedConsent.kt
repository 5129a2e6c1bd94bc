package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/**
 * The app's consent together with what the CMP stored: the IAB strings, the economic area the CMP
 * reported (cmpString) and the last CMP automation result.
 */
data class CmpEnrichedConsent(
    val consentInformation: ConsentInformation,
    val cmpConsentData: CmpConsent,
    val cmpString: String?,
    val cmpResult: CMPAutomationResult?,
)

/**
 * The CMP's stored values; null where none is stored (or the CMP strings are turned off).
 */
data class CmpConsent(
    val gdprApplies: Int?,
    val tcString: String?,
    val adTechProvidersString: String?,
    val uspString: String?,
)
