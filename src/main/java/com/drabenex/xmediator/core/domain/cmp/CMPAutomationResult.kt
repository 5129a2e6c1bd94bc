/*
 * Records how a consent-management run ended: a status plus the provider's name, version and ad
 * permission. These fields are nullable, although CMPAutomation fills them from non-null provider
 * values.
 */
package com.drabenex.xmediator.core.domain.cmp

data class CMPAutomationResult(
    val status: Status,
    val cmpProviderName: String?,
    val cmpProviderVersion: String?,
    val canRequestAds: Boolean?
) {
    /**
     * Closed set of singleton outcomes. Each carries a readable description for logs and a
     * distinct code from 1 to 5.
     */
    sealed class Status(
        val description: String,
        val code: Int
    ) {

        object Gathered : Status(
            description = "Consent gathered successfully.",
            code = 1
        )

        object AlreadyGathered : Status(
            description = "Consent already gathered on a previous session.",
            code = 2
        )

        object InvalidClassName : Status(
            description = "Invalid classname.",
            code = 3
        )

        object RequirementsUpdateFailed : Status(
            description = "Failed to update consent requirements.",
            code = 4
        )

        object GatheringFailed : Status(
            description = "Failed to gather user consent.",
            code = 5
        )
    }
}
