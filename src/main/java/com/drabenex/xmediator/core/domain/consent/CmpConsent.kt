package com.drabenex.xmediator.core.domain.consent

/** The consent values a CMP stored (IAB TCF / US privacy / additional consent); null where absent. */
data class CmpConsent(
    val gdprApplies: Int?,
    val tcString: String?,
    val additionalConsentString: String?,
    val usPrivacyString: String?,
)
