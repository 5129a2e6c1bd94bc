/*
 * Holds two optional privacy flags read from a parameter map, with value equality on those flags;
 * building one also caches a vendor id shared by every instance.
 */
package com.drabenex.xmediator.mediation.vungle.entities

class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?
) {

    companion object {

        /**
         * Filled by createFrom from the first map whose vendor id parses, then kept for all later
         * calls.
         */
        internal var acVendorId: Int? = null

        private fun getVendorId(params: Map<String, Any?>): Int? {
            // Only a String value counts, so "42" gives 42 while the Int 42, "abc" or a missing
            // key give null.
            return params["ac_vendor_id"].let { it as? String }?.toIntOrNull()
        }

        fun createFrom(params: Map<String, Any?>): Consent {
            if (acVendorId == null) {
                acVendorId = getVendorId(params)
            }
            return Consent(
                params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false

        if (doNotSell != other.doNotSell) return false
        if (isChildDirected != other.isChildDirected) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flag hashes to 0, so doNotSell=true with isChildDirected=null gives 31*1231+0 =
        // 38161.
        var result = doNotSell.hashCode()
        result = 31 * result + isChildDirected.hashCode()
        return result
    }

    override fun toString(): String {
        return "Consent(doNotSell=$doNotSell, isChildDirected=$isChildDirected)"
    }


}
