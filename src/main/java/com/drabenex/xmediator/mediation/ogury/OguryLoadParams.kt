/*
 * Parses the ad unit id and the test flag for Ogury ad loads. It fails with InvalidConfiguration
 * when the id is missing or blank.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class OguryLoadParams(val adunitId: String, val test: Boolean) {

    companion object {

        fun createFrom(params: Map<String, String>): Either<AdapterLoadError.InvalidConfiguration, OguryLoadParams> {
            val adUnitId = params["adunit_id"]
            // A missing test key gives false; a value that is present is true only when it reads
            // "true" in any letter case.
            val isTest = params["test"]?.toBoolean() ?: false
            return if (adUnitId != null && adUnitId.isNotBlank()) {
                success(OguryLoadParams(adUnitId, isTest))
            } else {
                error(AdapterLoadError.InvalidConfiguration)
            }
        }

    }
}
