/*
 * Re-enters DataStoreWaterfallCache.save with itself as the last argument, after keeping the value
 * handed to invokeSuspend in result and setting the sign bit of label.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache", f = "DataStoreWaterfallCache.kt", l = {31}, m = "save")
public final class SaveWaterfallContinuation extends qi.c {

    public DataStoreWaterfallCache savedCache;

    public String savedKey;

    public Object result;

    public int label;

    public final DataStoreWaterfallCache cache;

    public SaveWaterfallContinuation(DataStoreWaterfallCache dataStoreWaterfallCache, qi.c continuation) {
        super(continuation);
        this.cache = dataStoreWaterfallCache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The String and WaterfallResponseDto casts pick the save signature taking those two
        // types. savedCache and savedKey are not touched in this class.
        return this.cache.save((String) null, (WaterfallResponseDto) null, (qi.c) this);
    }
}
