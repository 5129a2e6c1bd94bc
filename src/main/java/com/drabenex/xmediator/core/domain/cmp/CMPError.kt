/*
 * Closed set of failures a CMPProvider reports. Each holds a readable reason and an optional
 * provider code, which defaults to null.
 */
package com.drabenex.xmediator.core.domain.cmp

sealed class CMPError(
    val cmpCode: Int?,
    val reason: String,
) {

    class ConsentGatheringFailed(
        cmpCode: Int? = null,
        reason: String,
    ) : CMPError(cmpCode = cmpCode, reason = reason)

    class RequirementsUpdateFailed(
        cmpCode: Int? = null,
        reason: String,
    ) : CMPError(cmpCode = cmpCode, reason = reason)

    class ShowPrivacyFormFailed(
        cmpCode: Int? = null,
        reason: String,
    ) : CMPError(cmpCode = cmpCode, reason = reason)
}
