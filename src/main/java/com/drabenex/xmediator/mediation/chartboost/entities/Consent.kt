/*
 * Reads the consent flags from the raw params by key. A value of the wrong type becomes null
 * instead of failing, and the AC vendor id is cached in the companion and shared across calls.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        // Read from the first params that carry it and kept for later calls
        internal var acVendorId: Int? = null

        fun createFrom(params: Map<String, Any?>): Consent {
            // The first call that yields a parsable id fixes it for the rest of the process, and
            // later ids are ignored. While it stays null, each call tries again.
            if (acVendorId == null) {
                acVendorId = params.getVendorId()
            }
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }

        /**
         * Only String values are parsed. An Int stored under the key, or a non-numeric string,
         * gives null.
         */
        private fun Map<String, Any?>.getVendorId(): Int? =
            (get("ac_vendor_id") as? String)?.toIntOrNull()
    }
}
