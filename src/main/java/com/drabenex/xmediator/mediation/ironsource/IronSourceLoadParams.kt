/*
 * Parses the per-load ad settings, requiring a non-blank instance id and keeping an optional
 * payload.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class IronSourceLoadParams(
    val instanceId: String,
    val payload: String?
) {
    companion object {
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError, IronSourceLoadParams> {
            val instanceId = params["instance_id"]
            val payload = params["payload"]
            // An empty or whitespace-only id such as " " is rejected like a missing one; the
            // payload is never checked and may be null.
            if (!instanceId.isNullOrBlank()) {
                return IronSourceLoadParams(instanceId, payload).success()
            }
            return AdapterLoadError.InvalidConfiguration.error()
        }
    }
}
