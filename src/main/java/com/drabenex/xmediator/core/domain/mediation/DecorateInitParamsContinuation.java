/*
 * Resumable state for decorateInitParams on AdapterLoader. params and wrapper keep the map and the
 * loader across its single suspension point. invokeSuspend saves the delivered result and
 * re-enters decorateInitParams with this object.
 */
package com.drabenex.xmediator.core.domain.mediation;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {189}, m = "decorateInitParams")
public final class DecorateInitParamsContinuation extends ContinuationImpl {
    public int label;
    public final AdapterLoader owner;
    public Map params;
    public AdapterLoader wrapper;
    // The value or failure delivered to invokeSuspend, kept here for the re-entered call.
    public Object result;

    public DecorateInitParamsContinuation(AdapterLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.decorateInitParams(null, this);
    }
}
