/*
 * Builds per-load settings from a parameter map: a required placement id, optional ad markup,
 * consent flags and two application-context switches, giving null when the placement id is missing
 * or blank.
 */
package com.drabenex.xmediator.mediation.vungle.entities

class VungleLoadParams(
    val placementId: String,
    val adMarkup: String?,
    val consent: Consent,
    val useAppContextForBanner: Boolean,
    val useAppContextForFullscreen: Boolean
) {
    companion object {
        fun createFrom(params: Map<String, Any?>): VungleLoadParams? {
            val placementId = params["placement_id"] as? String
            val isTestMode: Boolean? = params["test"].let { isTest ->
                (isTest as? String)?.toBoolean()
            }
            val shouldDisplayVerboseLog: Boolean? = params["verbose"].let { isTest ->
                (isTest as? String)?.toBoolean()
            }
            val adMarkup = params["ad_markup"] as? String
            val consent = Consent.createFrom(params)
            // The value is stringified first, so Boolean true and "TRUE" both give true, while
            // "yes" or a missing key give false.
            val useAppContextForBanner =
                params["adapter_vungle_use_application_context_for_banner"]?.toString()
                    ?.toBoolean() ?: false
            val useAppContextForFullscreen =
                params["adapter_vungle_use_application_context_for_fullscreen"]?.toString()
                    ?.toBoolean() ?: false

            // Consent is built before this check, so even a rejected map can set the vendor id
            // that Consent shares across instances.
            return when {
                placementId.isNullOrBlank() -> {
                    null
                }
                else -> VungleLoadParams(
                    placementId,
                    adMarkup,
                    consent,
                    useAppContextForBanner,
                    useAppContextForFullscreen
                )
            }
        }

    }
}
