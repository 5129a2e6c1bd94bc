/*
 * Re-enters DataStoreRemoteConfigRepository.save with itself as the last argument, after recording
 * in result the value handed to invokeSuspend.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository", f = "DataStoreRemoteConfigRepository.kt", l = {28}, m = "save")
public final class SaveRemoteConfigContinuation extends qi.c {

    public Object result;

    public int label;

    // The repository whose save is called on every invokeSuspend, fixed at construction.
    public final DataStoreRemoteConfigRepository repository;

    public SaveRemoteConfigContinuation(DataStoreRemoteConfigRepository dataStoreRemoteConfigRepository, qi.c continuation) {
        super(continuation);
        this.repository = dataStoreRemoteConfigRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // result is written before the call, so the value is already stored when save runs with
        // this object.
        this.result = obj;
        // The sign bit tells save that it is resuming with this continuation. The null
        // argument only fills the parameter.
        this.label |= Integer.MIN_VALUE;
        return this.repository.save(null, this);
    }
}
