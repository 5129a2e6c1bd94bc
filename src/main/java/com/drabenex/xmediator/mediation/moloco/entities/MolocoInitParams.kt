/*
 * Checks the raw initialization map and builds MolocoInitParams, returning an Initialization error
 * through Either when a required value is missing. The app key, mediation name and mediation
 * version must be present as Strings. The test flag, the verbose flag and the consent block never
 * cause a failure.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoInitParams(
    val appKey: String,
    val name: String,
    val version: String,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {

    companion object {

        fun create(params: Map<String, *>): Either<AdapterLoadError, MolocoInitParams> {
            val appKey = params["app_key"] as? String
            val mediationName = params["bid_mediation_name"] as? String
            val mediationVersion = params["bid_mediation_version"] as? String
            // toString turns a missing key into "null", and toBoolean is true only for "true" in
            // any letter case. So an absent or unexpected value gives false, while a Boolean true
            // or the String "TRUE" both give true.
            val isTestAllowed = params["test"].toString().toBoolean()
            val isVerboseAllowed = params["verbose"].toString().toBoolean()
            // Consent is parsed before the required fields are checked and cannot fail; any unset
            // consent field stays null.
            val consent = Consent.createFrom(params)

            return if (
                appKey != null &&
                mediationName != null &&
                mediationVersion != null
            ) {
                success(
                    MolocoInitParams(
                        appKey,
                        mediationName,
                        mediationVersion,
                        consent,
                        isTestAllowed,
                        isVerboseAllowed
                    )
                )
            } else {
                error(AdapterLoadError.Initialization)
            }
        }

    }

}
