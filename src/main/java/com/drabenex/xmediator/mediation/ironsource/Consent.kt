package com.drabenex.xmediator.mediation.ironsource

/**
 * The consent flags of one request; a flag is null when its key is missing or not a Boolean.
 */
internal data class Consent(val doNotSell: Boolean?, val isChildDirected: Boolean?) {
    companion object {
        /**
         * Cached for the process from the first params that carry a parseable ac_vendor_id.
         */
        internal var acVendorId: Int? = null

        fun createFrom(params: Map<String, Any?>): Consent {
            if (acVendorId == null) {
                acVendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }
            return Consent(
                params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            )
        }
    }
}
