/*
 * Carries what one load needs: the bid's markup source, a debug flag and a VAST strategy string.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm

internal class PrebidMobileLoadParams(
    val bidAdm: BidAdm,
    val isDebug: Boolean,
    val vastStrategy: String
) {
    companion object
}
