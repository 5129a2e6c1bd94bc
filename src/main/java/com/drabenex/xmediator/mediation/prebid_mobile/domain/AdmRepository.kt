package com.drabenex.xmediator.mediation.prebid_mobile.domain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError

/**
 * Fetches an ad's markup from its URL.
 */
internal interface AdmRepository {
    fun getAdm(admUrl: String, callback: (Either<HttpError, String>) -> Unit)
}
