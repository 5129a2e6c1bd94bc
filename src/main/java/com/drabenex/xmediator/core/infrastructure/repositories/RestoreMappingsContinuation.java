/*
 * Carries a suspended restoreMappings call of MediationNetworkMappingService: on resume,
 * invokeSuspend stores the value in result, sets label's sign bit and passes this object back to
 * restoreMappings on owner.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService", f = "MediationNetworkMappingService.kt", l = 33, m = "restoreMappings")
public final class RestoreMappingsContinuation extends qi.c {
    /**
     * The constructor leaves this null; only owner is fixed at construction, and it is the
     * instance invokeSuspend calls.
     */
    public MediationNetworkMappingService service;
    public Object result;
    public int label;
    public final MediationNetworkMappingService owner;

    public RestoreMappingsContinuation(MediationNetworkMappingService mediationNetworkMappingService, qi.c continuation) {
        super(continuation);
        this.owner = mediationNetworkMappingService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.restoreMappings(this);
    }
}
