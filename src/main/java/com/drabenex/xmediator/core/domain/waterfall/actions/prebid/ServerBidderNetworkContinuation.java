/*
 * Saves the state of a suspended getServerBidderNetwork call for a PrebidActions instance. On
 * resumption it records the incoming value and calls the static getServerBidderNetwork again,
 * passing the same resolver, null for the ordinary argument and itself as the continuation.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid;

import com.drabenex.xmediator.core.domain.core.Clock2;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of ServerBidResolver.getServerBidderNetwork.
@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver",
        f = "ServerBidResolver.kt",
        l = {113, 116},
        m = "getServerBidderNetwork"
)
public final class ServerBidderNetworkContinuation extends ContinuationImpl {
    public final PrebidActions resolver;
    public Object bidderConfig;
    public Object bidderNetwork;
    public Clock2 coreConfig;
    public long timeoutMillis;
    public Object result;
    public int resumeState;

    public ServerBidderNetworkContinuation(PrebidActions resolver, ContinuationImpl completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit keeps the low state bits intact; for example, 2 becomes 0x80000002.
        this.resumeState |= Integer.MIN_VALUE;
        return PrebidActions.getServerBidderNetwork(resolver, null, this);
    }
}
