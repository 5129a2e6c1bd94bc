/*
 * Labels messages containing the invalid ad response prefix as internal_response with code 100102,
 * keeping the whole message as the reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

class ErrorInternalResponse : PBMErrorProcessor {
    override fun process(message: String): PBMError? = if (message.contains("SDK internal error: Invalid ad response")) {
        PBMError(adapterCode = 100102, errorName = "internal_response", reason = message)
    } else {
        null
    }
}
