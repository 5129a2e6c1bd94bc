/*
 * Writes a string under the repository's mappings key inside a preferences edit. Each run goes
 * through invoke, then create, which copies the repository and value into a fresh instance bound
 * to the given MutablePreferences, then invokeSuspend, which sets the entry and returns Unit with
 * no suspension point.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository$save$2", f = "MediationNetworkMappingService.kt", l = {}, m = "invokeSuspend")
public final class SaveMappingLambda extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {
    // Assigned only by create, so only create-made copies have preferences to write into; the
    // constructor-built instance has none.
    public Object preferences;
    public final DataStoreMediationNetworkMappingRepository repository;
    // Fixed at construction and carried into every copy made by create, so all copies write the
    // same text.
    public final String value;

    public SaveMappingLambda(DataStoreMediationNetworkMappingRepository dataStoreMediationNetworkMappingRepository, String str, oi.a_2<? super SaveMappingLambda> continuation) {
        super(2, continuation);
        this.repository = dataStoreMediationNetworkMappingRepository;
        this.value = str;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((SaveMappingLambda) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        SaveMappingLambda lambda = new SaveMappingLambda(this.repository, this.value, (oi.a_2) continuation);
        lambda.preferences = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        ((MutablePreferences) this.preferences).set(this.repository.mappingsKey, this.value);
        return Unit.INSTANCE;
    }
}
