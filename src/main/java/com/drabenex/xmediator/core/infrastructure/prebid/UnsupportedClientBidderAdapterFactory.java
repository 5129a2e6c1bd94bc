/*
 * Client-side bidder factory that turns down every request. Whatever network, slot or consent it
 * is given, it answers with the shared unsupported-type load error, so callers get a failure value
 * instead of an adapter.
 */
package com.drabenex.xmediator.core.infrastructure.prebid;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsupportedClientBidderAdapterFactory implements BidderAdapterFactory {
    @Override
    @Nullable
    public final Object createClientBidderAdapter(
            @NotNull ClientBidderNetwork clientBidderNetwork, 
            @NotNull BidSlot bidSlot, 
            @NotNull ConsentConfiguration consentConfiguration, 
            @NotNull Continuation<? super Either<? extends AdapterLoadError, ? extends BidderAdapter>> clientBidResolverContinuation
    ) {
        // The Either is returned as a plain value rather than a suspension marker, so this suspend
        // call finishes at once and the continuation is never handed on.
        return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
    }
}
