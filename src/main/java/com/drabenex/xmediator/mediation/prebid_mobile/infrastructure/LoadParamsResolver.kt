/*
 * Builds a chain of load-parameter creators once, when the object is first used, and exposes its
 * head as params so callers start from the same chain.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.AdmLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.AdmUrlLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.DefaultError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.NoAdmError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.NoParamsError

internal object LoadParamsResolver {
    val params: AdmLoadParams = AdmLoadParams()

    init {
        val admUrl = AdmUrlLoadParams()
        val noParams = NoParamsError()
        val noAdm = NoAdmError()
        val default = DefaultError()

        // The order matters: params hands off to admUrl, then to noParams, then to noAdm, each
        // through its nextCreator link.
        params.nextCreator = admUrl
        admUrl.nextCreator = noParams
        noParams.nextCreator = noAdm
        default.nextCreator = default
    }
}
