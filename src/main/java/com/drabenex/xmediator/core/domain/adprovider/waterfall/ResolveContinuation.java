/*
 * Keeps the suspended state of the owner's resolve call, saving a resolver reference alongside the
 * resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {56,
        57}, m = "resolve")
public final class ResolveContinuation extends qi.c {
    // Separate from this$0: only this$0 is set in the constructor, while this field starts out
    // null.
    public WaterfallInstanceResolver resolver;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver this$0;

    public ResolveContinuation(WaterfallInstanceResolver owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the resolve data, so that data is not supplied again through the
        // parameter on re-entry.
        return this.this$0.resolve((WaterfallResolveData) null, (qi.c) this);
    }
}
