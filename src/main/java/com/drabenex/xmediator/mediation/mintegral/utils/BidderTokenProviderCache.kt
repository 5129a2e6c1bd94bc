/*
 * Holds a context, a token provider bound to BidManager::getBuyerUid, and an atomically
 * replaceable cached token, with no logic of its own.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager
import java.util.concurrent.atomic.AtomicReference

class BidderTokenProviderCache {
    var context: Context? = null
    val tokenProvider: (Context) -> String = BidManager::getBuyerUid
    val cachedToken = AtomicReference<String?>(null)
}
