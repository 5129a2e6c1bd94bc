/*
 * Validates a parameter map into Pangle init settings and returns an Either, so callers branch on
 * the error instead of catching it. Consent is parsed before the app id is checked, so a failing
 * map can still record the shared vendor id.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal data class PangleInitParams(
    val appId: String,
    val debug: Boolean,
    val consent: Consent,
) {

    companion object {

        fun createFrom(params: Map<String, *>): Either<AdapterLoadError, PangleInitParams> {
            val appId = params["app_id"] as? String
            // Any value whose string form is "true", in any case, enables debug; an absent value
            // or any other value gives false.
            val debug = params["test"]?.toString()?.toBoolean()?:false
            val consent = Consent.createFrom(params)

            // A blank id such as " " fails the same way as a missing or non-string one.
            return if (appId.isNullOrBlank()) {
                XMediatorLogger.error(Category.loggerCategory) { "PangleInitParams: error on $params" }
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    PangleInitParams(
                        appId,
                        debug,
                        consent,
                    )
                )
            }
        }

    }

}
