/*
 * Re-enters the single-host DataStoreHostsRepository.save: it keeps the value given to
 * invokeSuspend in result, sets the sign bit of label, and calls save again passing itself.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository", f = "DataStoreHostsRepository.kt", l = {51}, m = "save")
public final class SaveHostByNameContinuation extends qi.c {

    public Object result;

    public int label;

    public final DataStoreHostsRepository repository;

    public SaveHostByNameContinuation(DataStoreHostsRepository dataStoreHostsRepository, qi.c continuation) {
        super(continuation);
        this.repository = dataStoreHostsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The String cast picks the one-host save overload. A bare null would not resolve, because
        // the ArrayList overload called from SaveHostsRepositoryContinuation also accepts null.
        return this.repository.save((String) null, (qi.c) this);
    }
}
