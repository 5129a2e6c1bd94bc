/*
 * Carries resume state for StatsLocalStore.getElapsedTime. invokeSuspend saves the resumed value
 * into result, sets the sign bit of label without clearing its other bits, and calls
 * getElapsedTime again with this object. The re-entered call can then read both fields from it.
 */
package com.drabenex.xmediator.core.domain.stats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = 111, m = "getElapsedTime")
public final class GetElapsedTimeContinuation extends qi.c {
    public StatsLocalStore spilledStore;
    public Object result;
    public int label;
    public final StatsLocalStore this$0;

    public GetElapsedTimeContinuation(StatsLocalStore statsLocalStore, qi.c continuation) {
        super(continuation);
        this.this$0 = statsLocalStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.getElapsedTime(null, this);
    }
}
