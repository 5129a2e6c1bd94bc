/*
 * Client-side bidder factory for video that packs the slot and consent settings into one
 * BidderConfiguration and lets the network build its video adapter. It passes the caller's
 * continuation along, so the network itself decides whether to suspend and later resume the
 * caller.
 */
package com.drabenex.xmediator.core.infrastructure.prebid;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoClientBidderAdapterFactory implements BidderAdapterFactory {
    @Override
    @Nullable
    public final Object createClientBidderAdapter(
            @NotNull ClientBidderNetwork videoClientBidderNetwork, 
            @NotNull BidSlot bidSlot, 
            @NotNull ConsentConfiguration consentConfiguration, 
            @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends BidderAdapter>> clientBidResolverContinuation
    ) {
        // Whatever the network returns goes back unchanged, whether a finished Either or a
        // suspension marker, so this factory adds no error handling of its own.
        return videoClientBidderNetwork.createVideoBidderAdapter(
                new BidderConfiguration(bidSlot, consentConfiguration),
                clientBidResolverContinuation);
    }
}
