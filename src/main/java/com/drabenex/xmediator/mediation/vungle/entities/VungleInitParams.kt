/*
 * Turns an optional parameter map into init settings, giving null when the map is null or has no
 * usable app id; consent comes from Consent.createFrom, which may also fill its shared vendor id.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleInitParams(val appId: String, val consent: Consent) {

    companion object {
        fun createFrom(params: Map<String, Any?>?): VungleInitParams? {
            return params?.let {
                val appId = it["app_id"] as? String
                val isTestMode: Boolean? = it["test"].let { isTest ->
                    (isTest as? String)?.toBoolean()
                }
                val shouldDisplayVerboseLog: Boolean? = it["verbose"].let { isTest ->
                    (isTest as? String)?.toBoolean()
                }
                val consent = Consent.createFrom(it)
                when {
                    // A blank id such as "  " is rejected like a missing one.
                    appId.isNullOrBlank() -> null
                    else -> VungleInitParams(appId, consent)
                }
            }
        }

    }

}
