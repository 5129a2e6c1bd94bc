/*
 * Resumable state for getOrCreateAdapter on MediationNetworkRegistry. key, provider and source
 * keep their values across the single suspension point. invokeSuspend saves the delivered result
 * and re-enters getOrCreateAdapter with this object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider", f = "CachingMediationNetworkWrapperProvider.kt", l = {54}, m = "get")
public final class GetContinuation extends ContinuationImpl {
    public String key;
    // The lower bits mark the resume position. invokeSuspend adds the sign bit on each resume, so
    // the value reads negative while flagged.
    public int label;
    public final MediationNetworkRegistry owner;
    public MediationNetworkRegistry provider;
    public qj.a_2 source;
    public Object result;

    public GetContinuation(MediationNetworkRegistry owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOrCreateAdapter(null, this);
    }
}
