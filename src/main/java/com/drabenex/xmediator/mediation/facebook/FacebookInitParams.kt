/*
 * Builds the network initialisation settings from an optional string map. It never fails: every
 * call returns success, with defaults for missing keys and for a null map.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FacebookInitParams(
    val placementIds: Set<String>,
    val mediationName: String,
    val isTest: Boolean
) {
    companion object {
        fun createFrom(params: Map<String, String>?): Either<AdapterLoadError, FacebookInitParams> =
            FacebookInitParams(
                placementIds = params?.get("placement_ids")?.trim()?.split("\\s*,\\s*".toRegex())?.toSet().orEmpty(),
                mediationName = params?.get("mediation_name") ?: "XMediator",
                isTest = params?.get("test")?.toBoolean() ?: false
            ).success()
    }
}
