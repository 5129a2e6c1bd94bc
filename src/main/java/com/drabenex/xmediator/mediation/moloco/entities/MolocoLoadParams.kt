/*
 * Builds the placement and the bid markup needed to load an ad from the parameter map. It fails
 * with InvalidConfiguration through Either when either value is missing or is not a String.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoLoadParams(
    val placement: String,
    val bidResponse: String
) {

    companion object {

        private fun invalidConfigError() = error(AdapterLoadError.InvalidConfiguration)

        fun createFrom(params: Map<String, *>): Either<AdapterLoadError, MolocoLoadParams> {
            // The elvis return stops at the first missing value, so a missing adunit_id means
            // bid_adm is never read; empty strings still pass.
            val adUnitId = params["adunit_id"] as? String ?: return invalidConfigError()
            val bidResponse = params["bid_adm"] as? String ?: return invalidConfigError()

            return success(MolocoLoadParams(adUnitId, bidResponse))
        }
    }
}
