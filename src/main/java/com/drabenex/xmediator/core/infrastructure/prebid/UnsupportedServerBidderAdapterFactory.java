/*
 * Server-side bidder factory that turns down every network: it builds no adapter and answers
 * synchronously with the shared unsupported-type error.
 */
package com.drabenex.xmediator.core.infrastructure.prebid;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsupportedServerBidderAdapterFactory implements PrebidBidder {
    @Override
    @NotNull
    public final Either<AdapterLoadError, ServerBidderAdapter> createServerBidderAdapter(@NotNull ServerBidderNetwork serverBidderNetwork) {
        // The network argument is not read, so every input gives this same Error result.
        return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
    }
}
