/*
 * Carries resume state for StatsLocalStore.deleteOutdatedResults. invokeSuspend records the value
 * it is resumed with in result, marks label, and calls the static deleteOutdatedResults again with
 * this object so that method can read them. This class only writes result and label.
 */
package com.drabenex.xmediator.core.domain.stats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = {67, 68}, m = "deleteOutdatedResults")
public final class DeleteOutdatedResultsContinuation extends qi.c {
    public StatsLocalStore spilledStore;
    public long spilledTime;
    public Object result;
    public int label;
    public final StatsLocalStore this$0;

    public DeleteOutdatedResultsContinuation(StatsLocalStore statsLocalStore, qi.c continuation) {
        super(continuation);
        this.this$0 = statsLocalStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing sets the sign bit of label and keeps its lower bits intact.
        this.label |= 0x80000000;
        return StatsLocalStore.deleteOutdatedResults(this.this$0, this);
    }
}
