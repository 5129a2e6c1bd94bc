/*
 * Keeps the suspended state of ResolveWaterfall.resolveAllInstances: the owning resolver, a
 * waterfall result and an instances result are held in fields alongside the resumed value and a
 * label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {126,
        127, 129}, m = "resolveAllInstances")
public final class ResolveAllInstancesContinuation extends qi.c {
    public ResolveWaterfall resolveWaterfall;
    public Waterfall resolveResult;
    public WaterfallInstancesResult action;
    public Object result;
    public int label;
    public final ResolveWaterfall this$0;

    public ResolveAllInstancesContinuation(ResolveWaterfall owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE turns a label of 2 into -2147483646; the low bits are
        // untouched.
        this.label |= Integer.MIN_VALUE;
        // The target is static, so the owner is passed explicitly as the first argument, with null
        // for the second.
        return ResolveWaterfall.resolveAllInstances(this.this$0, null, this);
    }
}
