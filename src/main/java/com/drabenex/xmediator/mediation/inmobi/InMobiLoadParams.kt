/*
 * Builds load params from the string config map, failing with InvalidConfiguration when
 * placement_id is missing or not numeric.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiLoadParams(
    val placementId: Long,
    val bidResponse: String?,
) {
    companion object {
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError, InMobiLoadParams> {
            // A value like "abc", or a number outside Long range, parses to null and leads to the
            // error branch.
            val placementId = params["placement_id"]?.toLongOrNull()
            // This is optional and kept as given, and a non-null value makes the adapter use the
            // bid-based load.
            val bidResponse = params["bid_response"]

            return placementId?.let {
                success(InMobiLoadParams(placementId, bidResponse))
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
