/*
 * Removes the repository's mappings entry inside a preferences edit. Each run goes through invoke,
 * then create, which builds a fresh instance bound to the given MutablePreferences, then
 * invokeSuspend, which removes the entry under repository.mappingsKey and returns Unit with no
 * suspension point.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository$clear$2", f = "MediationNetworkMappingService.kt", l = {}, m = "invokeSuspend")
public final class ClearMappingsLambda extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {
    // Set only by create, so the instance built by the constructor has no preferences; only
    // create-made copies have an edit to remove from.
    public Object preferences;
    // Supplies the key; the entry is removed under whatever mappingsKey holds when invokeSuspend
    // runs.
    public final DataStoreMediationNetworkMappingRepository repository;

    public ClearMappingsLambda(DataStoreMediationNetworkMappingRepository dataStoreMediationNetworkMappingRepository, oi.a_2<? super ClearMappingsLambda> continuation) {
        super(2, continuation);
        this.repository = dataStoreMediationNetworkMappingRepository;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((ClearMappingsLambda) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        ClearMappingsLambda lambda = new ClearMappingsLambda(this.repository, (oi.a_2) continuation);
        lambda.preferences = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        ((MutablePreferences) this.preferences).remove(this.repository.mappingsKey);
        return Unit.INSTANCE;
    }
}
