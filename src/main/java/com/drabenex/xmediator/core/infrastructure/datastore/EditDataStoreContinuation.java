/*
 * Re-enters DataStoreWaterfallCache.putWaterfall with itself as the last argument, after saving
 * the value given to invokeSuspend in result and flagging label.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache", f = "DataStoreWaterfallCache.kt", l = {38}, m = "editDataStore")
public final class EditDataStoreContinuation extends qi.c {

    public Object result;

    public int label;

    public final DataStoreWaterfallCache cache;

    public EditDataStoreContinuation(DataStoreWaterfallCache dataStoreWaterfallCache, qi.c continuation) {
        super(continuation);
        this.cache = dataStoreWaterfallCache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The two String casts fix which putWaterfall signature the call binds to at compile time.
        return this.cache.putWaterfall((String) null, (String) null, (qi.c) this);
    }
}
