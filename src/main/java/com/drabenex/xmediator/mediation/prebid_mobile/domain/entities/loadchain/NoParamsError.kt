/*
 * A validation step that fails with InvalidConfiguration only when the custom parameter map itself
 * is null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class NoParamsError : LoadParamsError() {

    override fun isInvalid(map: Map<String, Any?>?) = map == null

    override fun createError(): AdapterLoadError = AdapterLoadError.InvalidConfiguration
}
