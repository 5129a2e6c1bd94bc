/*
 * Turns the raw per-load string map into typed load parameters. It fails with InvalidConfiguration
 * when the placement id is missing or blank. The payload is optional, and the test flag defaults
 * to false.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FacebookLoadParams(
    val placementId: String,
    val payload: String?,
    val isTest: Boolean
) {
    companion object {
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError, FacebookLoadParams> {
            val placementId = params["placement_id"]
            val payload = params["payload"]
            // Only "true", in any letter case, gives true; anything else, or a missing key, gives
            // false.
            val isTest = params["test"]?.toBoolean() ?: false
            // Blank values such as "" or "  " are rejected just like a missing key. The check runs
            // after all three values are read.
            return if (placementId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                FacebookLoadParams(placementId, payload, isTest).success()
            }
        }
    }
}
