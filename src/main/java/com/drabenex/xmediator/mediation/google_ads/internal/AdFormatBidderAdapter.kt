/*
 * Supplies server bidding params for one Google ad format: getServerParams goes through
 * wrapCallback on the current coroutine context and hands it a function that returns the format
 * given at construction.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdFormat
import kotlin.coroutines.coroutineContext

internal class AdFormatBidderAdapter(private val adFormat: AdFormat) :
    ServerBidderAdapter {

    override suspend fun getServerParams() = wrapCallback(coroutineContext) {
        it ({ adFormat })
    }
}
