/*
 * Converts a CmpEnrichedConsent into one Gson-serialized consent block with snake_case keys. The
 * factory merges two sources: hasUserConsent, doNotSell and childDirected come from
 * consentInformation, while gdprApplies and the three consent strings come from cmpConsent. The
 * fields are private constructor values with no getters, so their values are read only through
 * reflective serialization.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsent
import com.google.gson.annotations.SerializedName

class ConsentDto(
    @SerializedName("has_user_consent") private val hasUserConsent: Boolean?,
    @SerializedName("do_not_sell") private val doNotSell: Boolean?,
    @SerializedName("gdpr_applies") private val gdprApplies: Int?,
    @SerializedName("consent_string") private val consentString: String?,
    @SerializedName("us_privacy_string") private val usPrivacyString: String?,
    @SerializedName("is_child_directed") private val childDirected: Boolean?,
    @SerializedName("additional_consent_string") private val additionalConsentString: String?
) {
    companion object ConsentDtoFactory {
        fun create(cmpEnrichedConsent: CmpEnrichedConsent): ConsentDto {
            // The TC string is renamed on the way: cmpConsent.tcString is written under
            // consent_string.
            return ConsentDto(
                hasUserConsent = cmpEnrichedConsent.consentInformation.hasUserConsent,
                doNotSell = cmpEnrichedConsent.consentInformation.doNotSell,
                gdprApplies = cmpEnrichedConsent.cmpConsent.gdprApplies,
                consentString = cmpEnrichedConsent.cmpConsent.tcString,
                usPrivacyString = cmpEnrichedConsent.cmpConsent.usPrivacyString,
                childDirected = cmpEnrichedConsent.consentInformation.isChildDirected,
                additionalConsentString = cmpEnrichedConsent.cmpConsent.additionalConsentString
            )
        }
    }
}
