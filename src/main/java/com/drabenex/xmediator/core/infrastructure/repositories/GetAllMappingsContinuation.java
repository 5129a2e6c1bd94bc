/*
 * Carries a suspended getAllMappings call of DataStoreMediationNetworkMappingRepository: when
 * resumed, invokeSuspend stores the incoming value in result, marks label and hands this same
 * object back to getAllMappings as its continuation.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository", f = "MediationNetworkMappingService.kt", l = 100, m = "getAllMappings")
public final class GetAllMappingsContinuation extends qi.c {
    public int label;
    public Object result;
    public final DataStoreMediationNetworkMappingRepository repository;

    public GetAllMappingsContinuation(DataStoreMediationNetworkMappingRepository dataStoreMediationNetworkMappingRepository, qi.c continuation) {
        super(continuation);
        this.repository = dataStoreMediationNetworkMappingRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the low bits, so label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAllMappings(this);
    }
}
