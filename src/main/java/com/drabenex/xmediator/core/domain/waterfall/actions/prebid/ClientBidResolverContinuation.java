/*
 * Stores the locals of a suspended client bid lookup so that it can be resumed. The resolver and
 * completion are fixed at construction, and the remaining fields start at their defaults here.
 * Each resumption feeds the incoming value back into getClientBidResult.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of ClientBidResolver.getClientBidResult.
@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ClientBidResolver",
        f = "ClientBidResolver.kt",
        l = {128, 128, 133},
        m = "getClientBidResult"
)
public final class ClientBidResolverContinuation extends ContinuationImpl {
    public final ClientBidResolver resolver;
    public BidSlot bidSlot;
    public BidSlot fallbackSlot;
    public ConsentConfiguration.Snapshot consent;
    public ClientBidResolver clientResolver;
    public long timeoutMillis;
    public long deadline;
    public NetworkConfig bidderConfig;

    public ClientBidderNetwork bidderNetwork;

    public Object result;

    public Object response;
    public int resumeState;

    public ClientBidResolverContinuation(ClientBidResolver resolver, ContinuationImpl completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.response = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and leaves the state in the low bits
        // unchanged; for example, 2 becomes 0x80000002.
        this.resumeState |= Integer.MIN_VALUE;
        // Only this object carries data into the call, while the nulls and 0L fill the ordinary
        // parameters. The return is either a value for the completion or a suspension marker.
        return this.resolver.getClientBidResult(null, null, null, 0L, this);
    }
}
