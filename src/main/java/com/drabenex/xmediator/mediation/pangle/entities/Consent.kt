/*
 * Builds a consent snapshot from a parameter map, where a missing or mistyped entry becomes null.
 * The first map that holds a numeric vendor id string also sets shared companion state, which
 * later consent logging reads.
 */
package com.drabenex.xmediator.mediation.pangle.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {
        internal var acVendorId: Int? = null

        private fun getVendorId(params: Map<String, *>) = params["ac_vendor_id"]
            ?.let { it as? String }
            ?.toIntOrNull()

            fun createFrom(params: Map<String, *>): Consent {
                // Set once; later maps never replace it.
                if (acVendorId == null) {
                    acVendorId = getVendorId(params)
                }
                return Consent(
                    params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                    params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                    params["com_drabenex_xmediator_economic_area"]?.toString(),
                )
            }

    }

}
