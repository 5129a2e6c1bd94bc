/*
 * Holds a user's privacy consent settings, each of which may be absent. fromParams reads them from
 * a map by fixed keys: a missing key or a value of the wrong type gives null, and the economic
 * area is turned into a string from any type.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Consent =
            with(params) {
                Consent(
                    hasUserConsent = get("com_drabenex_xmediator_has_user_consent") as? Boolean,
                    doNotSell = get("com_drabenex_xmediator_do_not_sell") as? Boolean,
                    isChildDirected = get("com_weldedor_xmediator_is_child_directed") as? Boolean,
                    economicArea = get("com_drabenex_xmediator_economic_area")?.toString()
                )
            }
    }
}
