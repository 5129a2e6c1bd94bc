/*
 * Fetches a bid's ad markup from its URL over HTTP. getAdm logs the URL, builds an AdmApi from
 * RetrofitClient's client, and hands the URL and the callback to AdmRepositoryDefault.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.AdmApi
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.RetrofitClient
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

/**
 * The bid's markup fetched from its URL.
 */
internal class BidAdmUrl(
    private val admUrl: String,
    private val logTag: String,
) : BidAdm {
    override fun getAdm(callback: (Either<HttpError, String>) -> Unit) {
        XMediatorLogger.info(Category.loggerCategory) { "$logTag get adm from $admUrl" }
        // A new repository and API proxy are built on each call, so no state is kept between
        // fetches.
        AdmRepositoryDefault(RetrofitClient.getClient().create(AdmApi::class.java)).getAdm(admUrl, callback)
    }
}
