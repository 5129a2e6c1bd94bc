/*
 * Supplies the load-chain step that wraps the custom_targeting value under bid_adm_url in
 * BidAdmUrl, with the log tag that create stored first.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.BidAdmUrl

internal class AdmUrlLoadParams : LoadParamsSuccess() {

    private val admUrlKey = "bid_adm_url"

    override fun createBidAdm(bidAdm: String): BidAdm = BidAdmUrl(bidAdm, logTag)

    override fun getKey(): String = admUrlKey
}
