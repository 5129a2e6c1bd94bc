/*
 * Bundles a bidder-token lookup that passes a Context to BidderTokenProvider, an atomic slot for a
 * cached token, and a stored context.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider
import java.util.concurrent.atomic.AtomicReference

internal class BidderTokenProviderCache {
    val tokenProvider: (Context) -> String? = { BidderTokenProvider.getBidderToken(it) }
    val cachedToken = AtomicReference<String?>(null)
    var applicationContext: Context? = null
}
