/*
 * Validates a parameter map into per-load settings, a placement id plus consent, returned as an
 * Either. Consent is parsed before the id is checked, so the first vendor id seen is still
 * recorded for a map that fails.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal data class PangleLoadParams(
    val placementId: String,
    val consent: Consent,
) {

    companion object {

        fun createFrom(params: Map<String, *>): Either<AdapterLoadError, PangleLoadParams> {
            val placementId = params["placement_id"] as? String
            val consent = Consent.createFrom(params)

            // A missing, non-string or blank placement id is logged with the whole map and
            // reported as invalid configuration.
            return if (placementId.isNullOrBlank()) {
                XMediatorLogger.error(Category.loggerCategory) { "PangleLoadParams: error on $params" }
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    PangleLoadParams(
                        placementId,
                        consent
                    )
                )
            }
        }

    }

}
