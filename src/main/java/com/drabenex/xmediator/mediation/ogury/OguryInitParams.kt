/*
 * Extracts the asset key needed to initialize Ogury. It returns InvalidConfiguration when the map
 * is null, the key is missing, or the key is blank.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class OguryInitParams(val assetKey: String) {

    /**
     * The string form shows only the asset key, for example {assetKey: abc}.
     */
    override fun toString(): String = "{assetKey: $assetKey}"

    companion object {
        fun createFrom(params: Map<String, String>?): Either<AdapterLoadError.InvalidConfiguration, OguryInitParams> {
            val assetKey = params?.get("asset_key")
            // isNotBlank also rejects keys made only of whitespace, such as " ".
            return if (assetKey != null && assetKey.isNotBlank()) {
                success(OguryInitParams(assetKey))
            } else {
                error(AdapterLoadError.InvalidConfiguration)
            }
        }
    }
}
