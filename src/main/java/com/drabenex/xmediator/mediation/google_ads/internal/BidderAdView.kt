/*
 * Pairs a Google banner view with the bid response it was loaded for.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.google.android.gms.ads.AdView

internal class BidderAdView(
    val view: AdView,
    val bidderAdapterResponse: BidderAdapterResponse
)
