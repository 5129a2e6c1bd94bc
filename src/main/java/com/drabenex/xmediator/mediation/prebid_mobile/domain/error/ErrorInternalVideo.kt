/*
 * Labels messages containing the internal Video prefix as internal_video with code 100102, keeping
 * the whole message as the reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

class ErrorInternalVideo : PBMErrorProcessor {
    override fun process(message: String): PBMError? = if (message.contains("SDK internal error: Video")) {
        PBMError(adapterCode = 100102, errorName = "internal_video", reason = message)
    } else {
        null
    }
}
