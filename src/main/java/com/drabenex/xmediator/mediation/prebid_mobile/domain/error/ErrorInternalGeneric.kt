/*
 * Maps any message containing the SDK internal error prefix to code 100102 and names it from the
 * first six words. For example, "SDK internal error: Unable to load the ad now" becomes
 * "internal_unable_to_load_the_ad".
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

class ErrorInternalGeneric : PBMErrorProcessor {
    override fun process(message: String): PBMError? = if (message.contains("SDK internal error:")) {
        val errorName = message
            .replace("SDK internal error:", "internal")
            .replace(":", "")
            .lowercase()
        val splitName = errorName.split(" ").take(6).joinToString("_")
        PBMError(adapterCode = 100102, errorName = splitName, reason = message)
    } else {
        null
    }
}
