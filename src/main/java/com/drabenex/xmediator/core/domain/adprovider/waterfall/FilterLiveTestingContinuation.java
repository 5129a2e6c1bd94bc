/*
 * Keeps the suspended state of the owner's filterLiveTestingInstances call: the instances list,
 * the value last handed back and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 124, m = "filterLiveTestingInstances")
public final class FilterLiveTestingContinuation extends qi.c {
    public List instances;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver this$0;

    public FilterLiveTestingContinuation(WaterfallInstanceResolver owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the top bit leaves the low bits intact, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        // The list argument is null, so the re-entered call receives nothing through that
        // parameter.
        return this.this$0.filterLiveTestingInstances((List) null, (qi.c) this);
    }
}
