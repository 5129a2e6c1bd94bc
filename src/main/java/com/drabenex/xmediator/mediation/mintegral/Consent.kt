/*
 * Holds the consent values read from the adapter parameter map and exposes them as the flags the
 * Mintegral SDK takes. createFrom builds each instance and also keeps the first parseable
 * tcf_vendor_id in tcfVendorId, which all instances share. Equality and hashing cover the three
 * values, so two instances built from equal maps compare equal.
 */
package com.drabenex.xmediator.mediation.mintegral

class Consent(
    val economicArea: String?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?
) {

    /**
     * The COPPA flag the SDK takes: set only when child direction is known.
     */
    val coppaStatus: Boolean? get() = isChildDirected

    /**
     * The do-not-track flag the SDK takes: on when the user opted out of the sale of their data.
     */
    val doNotTrack: Boolean? get() = doNotSell

    override fun toString(): String {
        return "Consent(doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false

        if (doNotSell != other.doNotSell) return false
        if (isChildDirected != other.isChildDirected) return false
        if (economicArea != other.economicArea) return false

        return true
    }

    override fun hashCode(): Int {
        var result = doNotSell?.hashCode() ?: 0
        result = 31 * result + (isChildDirected?.hashCode() ?: 0)
        result = 31 * result + (economicArea?.hashCode() ?: 0)
        return result
    }

    companion object {
        private fun getVendorId(params: Map<String, Any?>): Int? {
            // Only a string value is parsed, e.g. "42" gives 42, while "abc" or a value stored as
            // an Int gives null.
            val vendorIdString = params["tcf_vendor_id"] as? String
            return vendorIdString?.toIntOrNull()
        }

        internal var tcfVendorId: Int? = null

        fun createFrom(params: Map<String, Any?>): Consent {
            // Once set, the id is not replaced by later maps; a null result leaves it null, so a
            // later call can try again.
            if (tcfVendorId == null) {
                tcfVendorId = getVendorId(params)
            }
            // Values of the wrong type become null instead of failing, while economicArea accepts
            // any value through toString.
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean?,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean?,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }

}
