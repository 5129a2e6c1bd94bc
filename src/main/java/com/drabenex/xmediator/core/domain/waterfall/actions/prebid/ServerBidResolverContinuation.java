/*
 * Keeps the saved locals of a suspended getServerBidResult call and re-enters that call on each
 * resumption, passing itself as the continuation. Only resolver2 is set at construction, from the
 * PrebidActions given. resolver and the other fields hold their defaults until something else
 * assigns them.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid;

import com.drabenex.xmediator.core.domain.core.Clock2;
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.ServerBidWrapper;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of ServerBidResolver.getServerBidResult.
@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver",
        f = "ServerBidResolver.kt",
        l = {64, 70},
        m = "getServerBidResult"
)
public final class ServerBidResolverContinuation extends ContinuationImpl {
    public Clock2 coreConfig;
    public NetworkConfig bidSlot;
    public PrebidActions resolver;
    public final PrebidActions resolver2;
    public long timeoutMillis;
    public ServerBidWrapper bidderConfig;
    public Object result;
    public int resumeState;

    public ServerBidResolverContinuation(PrebidActions resolver, ContinuationImpl completion) {
        super(completion);
        this.resolver2 = resolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // The resumed value goes into result, not a separate response field as in the client
        // variant. The sign bit of resumeState is then set, so 1 becomes 0x80000001.
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.resolver2.getServerBidResult(null, this);
    }
}
