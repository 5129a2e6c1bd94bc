/*
 * A terminal error step that rejects every input with InvalidConfiguration, so it never reads
 * nextCreator and can close the chain.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class DefaultError : LoadParamsError() {

    override fun isInvalid(map: Map<String, Any?>?) = true

    override fun createError(): AdapterLoadError = AdapterLoadError.InvalidConfiguration
}
