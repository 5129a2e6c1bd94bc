/*
 * Carries a suspended save call of DataStoreMediationNetworkMappingRepository: on resume,
 * invokeSuspend keeps the value in result, sets label's sign bit and calls save with a null first
 * argument and this object.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository", f = "MediationNetworkMappingService.kt", l = 79, m = "save")
public final class SaveMappingContinuation extends qi.c {
    /**
     * Starts null; the constructor sets only repository, leaving key and label at their defaults.
     */
    public String key;
    public int label;
    public Object result;
    public final DataStoreMediationNetworkMappingRepository repository;

    public SaveMappingContinuation(DataStoreMediationNetworkMappingRepository dataStoreMediationNetworkMappingRepository, qi.c continuation) {
        super(continuation);
        this.repository = dataStoreMediationNetworkMappingRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.save(null, this);
    }
}
