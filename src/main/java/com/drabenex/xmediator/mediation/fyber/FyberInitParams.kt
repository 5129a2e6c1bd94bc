/*
 * Parses the raw network config map into the values needed to start the Fyber SDK, and returns
 * InvalidConfiguration when no usable app id is present.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberInitParams(
    val appId: String,
    val resetConsent: Boolean,
    val consent: Consent,
) {
    companion object {
        fun createFrom(
            params: Map<String, Any?>
        ): Either<AdapterLoadError.InvalidConfiguration, FyberInitParams> {
            // Any value is turned into a string, so a number 123 gives the app id "123"; a missing
            // or blank id fails.
            val appId = (params["app_id"])?.toString()
            // Only a string equal to "true", ignoring case, yields true, so "yes" or a missing key
            // both give false.
            val resetConsent = (params["reset_consent"])?.toString()?.toBoolean() ?: false
            val consent = Consent.createFrom(params)
            return if (appId != null && appId.isNotBlank())
                success(
                    FyberInitParams(
                        appId = appId,
                        resetConsent = resetConsent,
                        consent = consent
                    )
                )
            else error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
