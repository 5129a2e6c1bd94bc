/*
 * Builds Tappx consent data from the params map. As a side effect, it caches a TCF vendor id in
 * the companion, which request building later reads.
 */
package com.drabenex.xmediator.mediation.tappx.entities

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {
    companion object {
        /**
         * Shared process-wide. Once a number is stored it is kept, so a later map with a different
         * tcf_vendor_id is ignored.
         */
        internal var tcfVendorId: Int? = null

        /**
         * Only a String value parses. An Int under the key, or non-numeric text, gives null, so
         * the lookup is tried again on the next call.
         */
        private fun Map<String, Any?>.getVendorId(): Int? = (this["tcf_vendor_id"] as? String)?.toIntOrNull()

        fun createFrom(params: Map<String, Any?>): Consent {
            if (tcfVendorId == null) {
                tcfVendorId = params.getVendorId()
            }

            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
