/*
 * Carries resume state for StatsLocalStore.getAdStats. When resumed, invokeSuspend keeps the
 * incoming value in result, sets the top bit of label, and re-enters getAdStats with this object
 * as the continuation argument. The spilledStore and spilledId fields are not touched here.
 */
package com.drabenex.xmediator.core.domain.stats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = 80, m = "getAdStats")
public final class GetAdStatsContinuation extends qi.c {
    public StatsLocalStore spilledStore;
    public String spilledId;
    public Object result;
    public int label;
    public final StatsLocalStore this$0;

    public GetAdStatsContinuation(StatsLocalStore statsLocalStore, qi.c continuation) {
        super(continuation);
        this.this$0 = statsLocalStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.getAdStats(null, this);
    }
}
