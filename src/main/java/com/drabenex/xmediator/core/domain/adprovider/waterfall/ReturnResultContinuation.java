/*
 * Keeps the suspended state of the owner's returnResult call, saving the resolver and an instances
 * result with the resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 138, m = "returnResult")
public final class ReturnResultContinuation extends qi.c {
    public WaterfallInstanceResolver resolver;
    public WaterfallInstancesResult action;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver this$0;

    public ReturnResultContinuation(WaterfallInstanceResolver owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // returnResult takes only this object, so unlike the other re-entry calls in this package
        // there are no data arguments to pass as null.
        return this.this$0.returnResult(this);
    }
}
