/*
 * Validates Tappx load parameters from a raw map. It returns either the parsed params or
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class TappxLoadParams(
    val appKey: String,
    val endpoint: String?,
    val test: Boolean,
    val consent: Consent
) {
    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, TappxLoadParams> {
            val appKey = params["app_key"] as? String
            val endpoint = params["endpoint"] as? String
            // Only the exact String "true" enables test mode. A Boolean true fails this equality
            // and gives false.
            val test = params["test"] == "true"
            // Runs before validation, so the vendor id can be cached even when the app key is
            // rejected.
            val consent = Consent.createFrom(params)

            // A blank key such as "  " is rejected just like a missing one.
            return appKey?.takeIf { it.isNotBlank() }
                ?.let { TappxLoadParams(it, endpoint, test, consent).success() }
                ?: AdapterLoadError.InvalidConfiguration.error()
        }
    }
}
