/*
 * Reads the adapter's settings from a loosely typed parameter map, keeping each value only when it
 * has the expected type and leaving it null otherwise.
 */
package com.drabenex.xmediator.mediation.yandex

internal class YandexParamsModel(
    val verbose: Boolean,
    val vendorId: Int?,
    val childDirected: Boolean?,
    val adUnitId: String?,
    val signalData: String?,
) {
    companion object {
        /**
         * The vendor id arrives as a string: "42" yields 42, while non-numeric text or a
         * non-string value yields null.
         */
        private val Map<String, Any?>.vendorId
            get() = (get("ac_vendor_id") as? String)?.toIntOrNull()

        fun createFrom(params: Map<String, Any?>): YandexParamsModel {
            // Uses the value's string form, so true and "true" both give true, and a missing key
            // becomes "null" and so false.
            val verbose = params["verbose"].toString().toBoolean()
            val vendorId = params.vendorId
            val childDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val adUnitId = params["ad_unit_id"] as? String
            val signalData = params["signaldata"] as? String
            return YandexParamsModel(verbose, vendorId, childDirected, adUnitId, signalData)
        }
    }
}
