/*
 * Keeps the suspended state of the owner's invoke call, which takes a lifecycle, bid results and
 * custom properties; the resolver, an untyped saved value and the bid results are held in fields.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults;
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {65,
        68, 66}, m = "invoke")
public final class ResolveWaterfallContinuation extends qi.c {
    public ResolveWaterfall resolveWaterfall;
    public Object savedValue;
    // Holds bid results in a field, while the re-entered call gets null for that parameter.
    public BidResults bidResults;
    public Object result;
    public int label;
    public final ResolveWaterfall this$0;

    public ResolveWaterfallContinuation(ResolveWaterfall owner, qi.c continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Each of the three data arguments is null, with this object as the fourth argument.
        return this.this$0.invoke((AdLifecycle) null, (BidResults) null, (CustomProperties) null, (qi.c) this);
    }
}
