/*
 * Builds the IronSource initialization settings from a loosely typed config map, returning either
 * the settings or an invalid-configuration error; every value is read through toString, so any
 * value type is accepted.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class IronSourceInitParams(
    val applicationContext: Context,
    val appKey: String,
    val verbose: Boolean,
    val mediationName: String
) {
    companion object {
        fun createFrom(
            applicationContext: Context,
            params: Map<String, Any?>?
        ): Either<AdapterLoadError, IronSourceInitParams> {
            if (params != null) {
                val appKey = params["app_key"]?.toString()
                val mediationName = params["mediation_name"]?.toString() ?: "XMediator"
                // Only text equal to "true" in any letter case gives true; a missing value, "1" or
                // "yes" all give false.
                val verbose = params["verbose"]?.toString().toBoolean()

                if (!appKey.isNullOrBlank()) {
                    return IronSourceInitParams(applicationContext, appKey, verbose, mediationName).success()
                }
            }
            return AdapterLoadError.InvalidConfiguration.error()
        }
    }
}
