/*
 * Parses stack initialization settings from a parameter map into either the settings or an
 * initialization error. Only the seller id is required, while the store fields and consent may be
 * absent.
 */
package com.drabenex.xmediator.mediation.stack.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class StackInitParams(
    val sellerId: String,
    val storeUrl: String?,
    val storeId: String?,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean,
) {
    companion object {
        fun create(params: Map<String, Any?>): Either<AdapterLoadError, StackInitParams> {
            val sellerId = params["seller_id"] as? String
            val storeUrl = params["store_url"] as? String
            val storeId = params["store_id"] as? String
            val consent = Consent.createFrom(params)
            // A missing value stringifies to "null", so a missing or non-boolean flag becomes
            // false. A Boolean true, or the text "true" in any case, gives true.
            val test = params["test"].toString().toBoolean()
            val verbose = params["verbose"].toString().toBoolean()

            // A missing or non-String seller id yields AdapterLoadError.Initialization, but an
            // empty string still passes.
            return sellerId?.let {
                StackInitParams(it, storeUrl, storeId, consent, test, verbose).success()
            } ?: AdapterLoadError.Initialization.error()
        }
    }
}
