/*
 * Builds the per-placement load params. ad_location must be non-blank, and the mediation name is
 * wrapped with two fixed strings into the SDK's Mediation object. When ad_location fails the
 * check, the map is logged as a warning and InvalidConfiguration is returned.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import com.chartboost.sdk.Mediation
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal data class ChartboostLoadParams(val adLocation: String, val mediation: Mediation) {

    companion object {

        fun createFrom(params: Map<String, String>): Either<AdapterLoadError, ChartboostLoadParams> {
            val adLocation = params["ad_location"]
            // The default applies only when the key is absent; a present value is used as given,
            // even if blank.
            val mediationName = params["mediation_name"] ?: "XMediator"

            return if (adLocation.isNullOrBlank()) {
                XMediatorLogger.warning(Category.loggerCategory) { "onFailedToCreateLoadParams: with params -> $params " }
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                ChartboostLoadParams(
                    adLocation,
                    Mediation(mediationName, "1.45.0", "9.11.0.0")
                ).success()
            }
        }
    }
}
