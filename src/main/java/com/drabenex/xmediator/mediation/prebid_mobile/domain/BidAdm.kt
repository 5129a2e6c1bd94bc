package com.drabenex.xmediator.mediation.prebid_mobile.domain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError

/**
 * A bid's ad markup, handed to callback once it is known.
 */
internal interface BidAdm {
    fun getAdm(callback: (Either<HttpError, String>) -> Unit)
}
