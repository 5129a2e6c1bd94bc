/*
 * Factory contract for networks that bid on the client; each create method suspends and yields
 * either an AdapterLoadError or a BidderAdapter. Each method's default body returns
 * AdapterLoadError.UnsupportedType, so an implementer overrides only the formats it supports.
 * Callers must expect that error for the rest. Banner takes a BannerBidderConfiguration, while
 * interstitial and video share BidderConfiguration.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration

interface ClientBidderNetwork : InitializableNetwork {
    suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return Either.Error(AdapterLoadError.UnsupportedType)
    }

    suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return Either.Error(AdapterLoadError.UnsupportedType)
    }

    suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return Either.Error(AdapterLoadError.UnsupportedType)
    }
}
