/*
 * Builds a consent record from a loosely typed parameter map. A key that is missing or holds a
 * non-Boolean value yields null rather than failing, and the economic area accepts any value
 * through toString.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        fun createFrom(params: Map<String, Any?>) = Consent(
            hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
            doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
            isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
        )
    }
}
