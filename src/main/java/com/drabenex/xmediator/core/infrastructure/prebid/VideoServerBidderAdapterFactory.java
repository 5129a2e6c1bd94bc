package com.drabenex.xmediator.core.infrastructure.prebid;

import com.drabenex.xmediator.core.domain.prebid.PrebidBidder;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Delegates entirely to the network's video server adapter. Its result, success or error, is
 * returned unchanged.
 */
public final class VideoServerBidderAdapterFactory implements PrebidBidder {
    @Override
    @Nullable
    public final Object createServerBidderAdapter(
            @NotNull ServerBidderNetwork videoServerBidderNetwork
    ) {
        return videoServerBidderNetwork.createVideoServerBidderAdapter();
    }
}
