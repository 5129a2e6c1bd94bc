/*
 * Turns raw network parameters into a Unity placement id, failing with InvalidConfiguration when
 * the id is absent.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityLoadParams(val placementId: String) {
    companion object {
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError, UnityLoadParams> {
            // A placement_id that is present but blank or whitespace-only counts as missing.
            return params["placement_id"]?.takeIf { it.isNotBlank() }?.let {
                success(UnityLoadParams(it))
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
