/*
 * Builds consent settings from a mediation parameter map and compares them by value. createFrom
 * reads three optional keys, and also records a vendor id in a companion field that every instance
 * shares. equals, hashCode and toString use only the three consent fields.
 */
package com.drabenex.xmediator.mediation.unity

class Consent(
    val economicArea: String?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {
    companion object {
        /**
         * Only a String value is parsed, so "42" gives 42, while "abc", an Integer value or a
         * missing key gives null.
         */
        private fun getVendorId(params: Map<String, Any?>) =
            (params["ac_vendor_id"] as? String)?.toIntOrNull()

        /**
         * createFrom writes this only while it is still null, so the first id that parses stays
         * for the life of the process and later maps never replace it.
         */
        internal var acVendorId: Int? = null

        fun createFrom(params: Map<String, Any?>): Consent {
            if (acVendorId == null) {
                acVendorId = getVendorId(params)
            }
            // A value that is not already a Boolean, such as the text "true", is read as null.
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Unlike the two Boolean keys, any non-null value is accepted here and turned into its
            // text.
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            return Consent(
                economicArea,
                doNotSell,
                isChildDirected,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false
        return doNotSell == other.doNotSell &&
            isChildDirected == other.isChildDirected &&
            economicArea == other.economicArea
    }

    override fun hashCode(): Int {
        var result = doNotSell.hashCode()
        result = 31 * result + isChildDirected.hashCode()
        return 31 * result + economicArea.hashCode()
    }

    override fun toString(): String {
        return "Consent(" +
            "doNotSell=$doNotSell, " +
            "isChildDirected=$isChildDirected, " +
            "economicArea=$economicArea" +
            ")"
    }
}
