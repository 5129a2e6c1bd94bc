/*
 * Labels messages containing the MediaFile display-problem prefix as internal_player with code
 * 100102, keeping the whole message as the reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

class ErrorInternalPlayer : PBMErrorProcessor {
    override fun process(message: String): PBMError? = if (message.contains("SDK internal error: Problem displaying MediaFile")) {
        PBMError(adapterCode = 100102, errorName = "internal_player", reason = message)
    } else {
        null
    }
}
