/*
 * Keeps the suspended state of the owner's setResolveData call, saving two resolver references,
 * two resolve data references and a waterfall with the resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 69, m = "setResolveData")
public final class SetResolveDataContinuation extends qi.c {
    public WaterfallInstanceResolver resolver;
    public WaterfallResolveData data;
    public Waterfall waterfall;
    public WaterfallInstanceResolver targetResolver;
    public WaterfallResolveData targetData;
    public Object result;
    public int label;
    /**
     * Named owner rather than this$0 as in the other continuations here, but filled the same way,
     * once in the constructor.
     */
    public final WaterfallInstanceResolver owner;

    public SetResolveDataContinuation(WaterfallInstanceResolver waterfallInstanceResolver, qi.c continuation) {
        super(continuation);
        this.owner = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null replaces the resolve data argument on re-entry.
        return this.owner.setResolveData(null, this);
    }
}
