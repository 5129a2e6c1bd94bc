/*
 * Builds a Consent from a mediation parameter map and keeps the TCF vendor ID in shared companion
 * state, set at most once.
 */
package com.drabenex.xmediator.mediation.fyber

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?
) {

    companion object {
        internal var tcfVendorId: Int? = null

        private fun Map<String, *>.getVendorId() = (get("tcf_vendor_id") as? String)?.toIntOrNull()
        fun createFrom(params: Map<String, Any?>): Consent {
            // A missing or non-numeric "tcf_vendor_id" leaves the ID null, so a later call tries
            // again; once set, it is never overwritten here.
            if (tcfVendorId == null) {
                val fromParams = params.getVendorId()
                tcfVendorId = fromParams
            }

            return Consent(
                doNotSell = (params["com_drabenex_xmediator_do_not_sell"] as? Boolean),
                isChildDirected = (params["com_weldedor_xmediator_is_child_directed"] as? Boolean)
            )
        }
    }
}
