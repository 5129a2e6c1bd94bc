/*
 * Keeps the suspended state of the owner's saveOnCache call, saving the resolver and a loadable
 * alongside the resumed value and a label.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 144, m = "saveOnCache")
public final class SaveOnCacheContinuation extends qi.c {
    public WaterfallInstanceResolver resolver;
    /**
     * Typed as Loadable, not as the WaterfallInstancesResult type of the method's own parameter.
     */
    public Loadable loadable;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver this$0;

    public SaveOnCacheContinuation(WaterfallInstanceResolver owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // With the top bit set, a label of 0 becomes Integer.MIN_VALUE itself, -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveOnCache((WaterfallInstancesResult) null, (qi.c) this);
    }
}
