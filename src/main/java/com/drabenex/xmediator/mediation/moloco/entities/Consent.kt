/*
 * Reads consent settings from a loose parameter map into a typed value. A field is left null when
 * its key is absent or, for the three flags, when the value is not a real Boolean.
 */
package com.drabenex.xmediator.mediation.moloco.entities

internal data class Consent(val hasUserConsent: Boolean?, val doNotSell: Boolean?, val isChildDirected: Boolean?, val economicArea: String?) {

    companion object {
        fun createFrom(params: Map<String, Any?>): Consent {
            // The safe cast accepts only an actual Boolean, so a String "true" under this key
            // yields null rather than true.
            val hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Unlike the flags, any non-null value is kept through toString, so an Int 1 becomes
            // "1".
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()

            return Consent(
                hasUserConsent = hasUserConsent,
                doNotSell = doNotSell,
                isChildDirected = isChildDirected,
                economicArea = economicArea
            )
        }
    }

}
