/*
 * Supplies the load-chain step that wraps the custom_targeting value under bid_adm in BidAdmFixed,
 * with the log tag that create stored first.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.BidAdmFixed

internal class AdmLoadParams : LoadParamsSuccess() {

    private val admKey = "bid_adm"

    override fun createBidAdm(bidAdm: String): BidAdm = BidAdmFixed(bidAdm, logTag)

    override fun getKey(): String = admKey
}
