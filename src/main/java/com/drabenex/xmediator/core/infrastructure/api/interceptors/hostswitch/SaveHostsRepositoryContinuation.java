/*
 * Re-enters the list form of DataStoreHostsRepository.save: it keeps the value handed to
 * invokeSuspend in result, flags label, and calls save again with itself as the last argument.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository", f = "DataStoreHostsRepository.kt", l = {40}, m = "save")
public final class SaveHostsRepositoryContinuation extends qi.c {

    public Object result;

    public int label;

    public final DataStoreHostsRepository repository;

    public SaveHostsRepositoryContinuation(DataStoreHostsRepository dataStoreHostsRepository, qi.c continuation) {
        super(continuation);
        this.repository = dataStoreHostsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The ArrayList cast selects the list overload, while SaveHostByNameContinuation uses a
        // String cast to reach the single-host one.
        return this.repository.save((ArrayList) null, (qi.c) this);
    }
}
