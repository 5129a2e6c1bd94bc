/*
 * Builds per-request bid resolvers: the caller passes the placement, both bidder factories, the
 * application and the request uuid, and the rest comes from ServiceLocator.
 */
package com.drabenex.xmediator.core.domain.buffer.utils

import android.app.Application
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidBidResolvers

/** Builds the client and server bid resolvers of one ad request from the SDK's shared services. */
internal object BidsFactory {
    /**
     * Each call builds a new PrebidBidResolvers. The registry, consent info, clock value and
     * activity provider are read from ServiceLocator at call time, and every argument is passed by
     * position.
     */
    fun createPrebidBidResolvers(
        placementId: String,
        clientBidderFactory: BidderAdapterFactory,
        serverBidderFactory: PrebidBidder,
        application: Application,
        uuid: String,
    ): PrebidBidResolvers = PrebidBidResolvers(
        placementId,
        clientBidderFactory,
        serverBidderFactory,
        ServiceLocator.mediationNetworkRegistry,
        ServiceLocator.consentInfo,
        ServiceLocator.clock.value,
        application,
        uuid,
        ServiceLocator.activityProvider,
    )
}
