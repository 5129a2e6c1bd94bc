/*
 * Supplies the bidder token that server-side bidding sends as "buyer_uid", read through the
 * network's shared token cache. It returns InvalidConfiguration while the cache has no context, or
 * when the token is null or blank.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse

internal class ServerBidderAdapterImpl(
    private val network: XMediatorFacebookMediationNetwork
) : ServerBidderAdapter {
    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
        val cache = network.tokenProviderCache
        val context = cache.applicationContext
        // The token is only available once the network has received a context
        val token = if (context == null) {
            null
        } else {
            // A cached token is reused; otherwise tokenProvider produces one, and it is written
            // back so later calls skip the provider.
            val value = cache.cachedToken.get() ?: cache.tokenProvider(context)
            cache.cachedToken.set(value)
            value
        }
        return when {
            // Example: a blank token such as "  " fails the same way as a missing one, so the map
            // is built only with a non-blank value.
            token.isNullOrBlank() -> error(AdapterLoadError.InvalidConfiguration)
            else -> success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
        }
    }
}
