/*
 * Server-side bidder factory for video that leaves all the work to the network: it asks for the
 * network's video server adapter and returns that Either, success or load error, as is.
 */
package com.drabenex.xmediator.core.infrastructure.prebid;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;

public final class VideoServerBidderAdapterFactory implements PrebidBidder {
    @Override
    @NotNull
    public final Either<AdapterLoadError, ServerBidderAdapter> createServerBidderAdapter(
            @NotNull ServerBidderNetwork videoServerBidderNetwork
    ) {
        return videoServerBidderNetwork.createVideoServerBidderAdapter();
    }
}
