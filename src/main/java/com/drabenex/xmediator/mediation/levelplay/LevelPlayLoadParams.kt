/*
 * Turns a loosely typed parameter map into the load settings that the LevelPlay ad adapters use.
 * Only a missing ad unit id makes createFrom fail; every other value is optional and falls back to
 * null, false or an empty map when it is absent or can't be parsed. Values are read through
 * toString, so numbers and strings are treated the same way. Consent parsing is left to
 * Consent.createFrom.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayLoadParams(
    val adUnitId: String,
    val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
    val enableAutorefresh: Boolean,
    val userCustomProperties: Map<String, Any>
) {

    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayLoadParams> {
            // A missing key or a null value gives InvalidConfiguration; any other value is
            // accepted as text, so a number 123 becomes "123".
            val adUnitId = params["adunit_id"]?.toString()
                ?: return error(AdapterLoadError.InvalidConfiguration)
            val adSpace = params["adapter_ad_space"]?.toString()
            // A floor that doesn't parse, such as "abc", becomes null and the load still succeeds.
            val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
            val apsSlotId = params["aps_slot_id"]?.toString()

            // Either parameter name enables autorefresh
            val enableAutorefreshNew = params["enable_autorefresh"]?.toString()?.toBoolean() ?: false
            // toBoolean is true only for "true" in any letter case, so "1" or "yes" counts as
            // false.
            val enableAutorefreshOld =
                params["adapter_levelplay_enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val enableAutorefresh = enableAutorefreshNew || enableAutorefreshOld

            val userCustomProperties = getUserCustomProperties(params)
            val consent = Consent.createFrom(params)

            return success(
                LevelPlayLoadParams(
                    adUnitId = adUnitId,
                    consent = consent,
                    adSpace = adSpace,
                    priceFloor = priceFloor,
                    apsSlotId = apsSlotId,
                    enableAutorefresh = enableAutorefresh,
                    userCustomProperties = userCustomProperties
                )
            )
        }

        /**
         * Only the presence of the flag key is checked, so a flag set to false or null still lets
         * the properties through. A properties value that is not a Map gives an empty map.
         */
        private fun getUserCustomProperties(params: Map<String, Any?>): Map<String, Any> {
            val levelPlayUserCustomPropertiesEnabled =
                params.containsKey("adapter_levelplay_user_custom_properties_enabled")
            return if (levelPlayUserCustomPropertiesEnabled) {
                val userCustomProperties: Map<String, Any>? =
                    params["adapter_user_custom_properties"] as? Map<String, Any>
                userCustomProperties ?: emptyMap()
            } else {
                emptyMap()
            }
        }

    }
}
