/*
 * Keeps the suspended state of the owner's resolveBasicInstances call, saving an instances object,
 * the resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {219,
        229}, m = "resolveBasicInstances")
public final class ResolveBasicInstancesContinuation extends qi.c {
    // Typed as Object, so any reader must cast it before use.
    public Object instances;
    public Object result;
    public int label;
    public final ResolveWaterfall this$0;

    public ResolveBasicInstancesContinuation(ResolveWaterfall owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null as the first argument and this object as the second.
        return this.this$0.resolveBasicInstances(null, this);
    }
}
