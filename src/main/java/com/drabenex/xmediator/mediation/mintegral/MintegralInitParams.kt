/*
 * Builds the Mintegral initialization settings from the adapter parameter map. app_id and app_key
 * must both be non-blank strings, or createFrom returns an InvalidConfiguration error. Consent is
 * always read from the same map. Equality, hashing and toString cover all three values.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class MintegralInitParams(val appId: String, val appKey: String, val consent: Consent) {
    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, MintegralInitParams> {
            val appId = params["app_id"] as? String
            val appKey = params["app_key"] as? String
            // Consent is read before the check, so the shared vendor id can be cached even when
            // the result is an error.
            val consent = Consent.createFrom(params)

            // For example, an app_key of "  " or a non-string app_id fails this check.
            return if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                MintegralInitParams(appId = appId, appKey = appKey, consent = consent).success()
            }
        }
    }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + appKey.hashCode()
        result = 31 * result + consent.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MintegralInitParams) return false

        if (appId != other.appId) return false
        if (appKey != other.appKey) return false
        if (consent != other.consent) return false

        return true
    }

    override fun toString(): String {
        return "MintegralInitParams(appId=$appId, appKey=$appKey, consent=$consent)"
    }
}
