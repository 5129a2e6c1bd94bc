/*
 * Re-enters DataStoreWaterfallCache.requestBidForPlacement with itself as the last argument, after
 * storing the value passed to invokeSuspend in result and setting the top bit of label.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache", f = "DataStoreWaterfallCache.kt", l = {50}, m = "get")
public final class GetWaterfallContinuation extends qi.c {

    public DataStoreWaterfallCache savedCache;

    public String savedKey;

    public Object result;

    public int label;

    public final DataStoreWaterfallCache cache;

    public GetWaterfallContinuation(DataStoreWaterfallCache dataStoreWaterfallCache, qi.c continuation) {
        super(continuation);
        this.cache = dataStoreWaterfallCache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The lower bits survive the OR: a label of 2 becomes 2 | Integer.MIN_VALUE, which is
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.cache.requestBidForPlacement(null, this);
    }
}
