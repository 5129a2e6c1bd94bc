/*
 * Builds init params from the string config map, returning InvalidConfiguration when the map is
 * null or account_id is missing or blank.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiInitParams(
    val sdkKey: String,
    val verbose: Boolean,
) {
    companion object {
        fun createFrom(params: Map<String, String>?): Either<AdapterLoadError, InMobiInitParams> {
            return params?.run {
                // A blank value such as "  " counts as missing.
                val sdkKey = get("account_id")?.takeIf { it.isNotBlank() }
                // toBoolean is true only for "true" in any letter case, so "yes", "1" or an absent
                // key give false.
                val verbose = get("verbose")?.toBoolean() ?: false

                sdkKey?.let { success(InMobiInitParams(it, verbose)) } ?: error(AdapterLoadError.InvalidConfiguration)
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
