/*
 * Turns the initialization params into ChartboostInitParams. app_id and app_signature must both be
 * present and non-blank, and verbose is optional. A null map or a missing required key logs the
 * whole map and returns InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal data class ChartboostInitParams(val appId: String, val appSignature: String, val verbose: Boolean) {

    companion object {

        fun createFrom(params: Map<String, String>?): Either<AdapterLoadError, ChartboostInitParams> =
            when {
                params == null -> left(params = params)
                else -> {
                    val appId = params["app_id"]
                    val appSignature = params["app_signature"]
                    // toBoolean is true only for "true" in any letter case. Values such as "1" or
                    // "yes" and a missing key all give false.
                    val verbose = params["verbose"]?.toBoolean() ?: false

                    when {
                        // A whitespace-only value such as " " is rejected the same way as a
                        // missing one.
                        appId.isNullOrBlank() || appSignature.isNullOrBlank() -> left(params = params)
                        else -> ChartboostInitParams(appId, appSignature, verbose).success()
                    }
                }
            }

        private fun left(params: Map<String, String>?): Either<AdapterLoadError, ChartboostInitParams> {
            // The log line prints the full map, app_signature included.
            XMediatorLogger.error(Category.loggerCategory) { "onFailedToCreateInitParams: with params -> $params" }
            return AdapterLoadError.InvalidConfiguration.error()
        }
    }
}
