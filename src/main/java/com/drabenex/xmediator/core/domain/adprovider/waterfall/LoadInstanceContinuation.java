/*
 * Keeps the suspended state of the owner's loadInstance call, with no saved locals beyond the
 * resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 118, m = "loadInstance")
public final class LoadInstanceContinuation extends qi.c {
    public Object result;
    public int label;
    public final WaterfallInstanceResolver this$0;

    public LoadInstanceContinuation(WaterfallInstanceResolver owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The value is stored before the label changes and before re-entry, so it is already in
        // place when loadInstance runs again.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null for the resolution info; this object is the only other argument.
        return this.this$0.loadInstance((WaterfallInstanceResolutionInfo) null, (qi.c) this);
    }
}
