/*
 * Builds Mintegral load parameters from a loosely typed map and returns an error value instead of
 * throwing. A value of the wrong type counts as absent. Only a null or blank unit_id fails, with
 * InvalidConfiguration. A missing reward_id becomes an empty string, and a missing placement_id or
 * bid_token stays null.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class MintegralLoadParams(
    val unitId: String,
    val placementId: String?,
    val rewardId: String,
    val bidToken : String?,
    val consent: Consent
) {

    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, MintegralLoadParams> {
            val unitId = params["unit_id"] as? String
            val placementId = params["placement_id"] as? String
            val rewardId    = params["reward_id"] as? String ?: ""
            val bidToken = params["bid_token"] as? String

            // Consent is parsed from the same map even when the unit id turns out to be invalid.
            val consent = Consent.createFrom(params)

            // For example, unit_id "  " or a non-String unit_id gives the error, while "123"
            // succeeds.
            return if (unitId.isNullOrBlank())
                AdapterLoadError.InvalidConfiguration.error()
            else
                MintegralLoadParams(unitId, placementId, rewardId, bidToken, consent).success()
        }
    }

}
