/*
 * Defines the common entry point of the load-parameter chain, where each step returns
 * PrebidMobileLoadParams, returns an AdapterLoadError, or passes the same arguments on.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams

internal interface LoadParamsChain {

    fun create(
        logTag: String,
        customParams: Map<String, Any?>?,
        isDebug: Boolean,
    ): Either<AdapterLoadError, PrebidMobileLoadParams>
}
