/*
 * Keeps the suspended state of the owner's resolveNextWaterfall call: current and last load
 * results, an instances result, bid results, a phase and an untyped input are held in fields next
 * to the resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.prebid.entities.BidResults;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {153,
        149, 157, 158}, m = "resolveNextWaterfall")
public final class ResolveNextWaterfallContinuation extends qi.c {
    public ResolveWaterfall resolveWaterfall;
    public InternalLoadResult currentResult;
    public WaterfallInstancesResult action;
    // Typed as Object, so code that reads it must cast it.
    public Object input;
    public BidResults prebid;
    // Despite its name, this holds a Phase, the same type as the second parameter of
    // resolveNextWaterfall.
    public Phase nextResult;
    public InternalLoadResult lastResult;
    public Object result;
    public int label;
    public final ResolveWaterfall this$0;

    public ResolveNextWaterfallContinuation(ResolveWaterfall owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All three data arguments are null, and this object is passed as the fourth.
        return this.this$0.resolveNextWaterfall((InternalLoadResult) null, (Phase) null, (WaterfallInstancesResult) null, (qi.c) this);
    }
}
