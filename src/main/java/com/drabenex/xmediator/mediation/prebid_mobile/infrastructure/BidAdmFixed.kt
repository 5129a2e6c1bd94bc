/*
 * Supplies ad markup that is already held in memory. It hands the markup straight to the callback
 * as a success, with no network call and no failure path.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

internal class BidAdmFixed(
    private val adm: String,
    private val logTag: String,
) : BidAdm {
    override fun getAdm(callback: (Either<HttpError, String>) -> Unit) {
        XMediatorLogger.info(Category.loggerCategory) {
            // Trimming and newline removal apply only to the logged copy, and the callback
            // receives adm unchanged.
            val mraidAdm = adm.trim().replace(Regex("\\n"), "")
            "$logTag get adm mraid $mraidAdm"
        }
        callback(adm.success())
    }
}
