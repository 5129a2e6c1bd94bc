/*
 * Carries resume state for StatsLocalStore.getHistoricStatsMap. It has no extra fields beyond
 * result and label. On resume it stores the incoming value, sets the top bit of label, and
 * re-enters getHistoricStatsMap with itself as the continuation argument.
 */
package com.drabenex.xmediator.core.domain.stats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = 117, m = "getHistoricStatsMap")
public final class GetHistoricStatsMapContinuation extends qi.c {
    public Object result;
    public int label;
    public final StatsLocalStore this$0;

    public GetHistoricStatsMapContinuation(StatsLocalStore statsLocalStore, qi.c continuation) {
        super(continuation);
        this.this$0 = statsLocalStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.getHistoricStatsMap(null, this);
    }
}
