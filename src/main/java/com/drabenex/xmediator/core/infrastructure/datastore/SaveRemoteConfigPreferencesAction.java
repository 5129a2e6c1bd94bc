/*
 * Writes a remote config map into DataStore preferences as a single JSON string under
 * DataStoreRemoteConfigRepository.REMOTE_CONFIG_KEY, serialized with the repository's gson field.
 * invoke passes the preferences to create, which returns a copy holding them in argument.
 * invokeSuspend on that copy does the write and returns Unit.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository$save$2", f = "DataStoreRemoteConfigRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveRemoteConfigPreferencesAction extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {

    public Object argument;

    public final DataStoreRemoteConfigRepository repository;

    public final Map<String, Object> config;

    public SaveRemoteConfigPreferencesAction(DataStoreRemoteConfigRepository dataStoreRemoteConfigRepository, Map<String, ? extends Object> map, oi.a_2<? super SaveRemoteConfigPreferencesAction> continuation) {
        super(2, continuation);
        this.repository = dataStoreRemoteConfigRepository;
        // The unchecked cast only relabels the generic type. The caller's map itself is kept, not
        // copied, so changes to it before the write reach the stored JSON.
        this.config = (Map<String, Object>) map;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        SaveRemoteConfigPreferencesAction saveRemoteConfigPreferencesAction = new SaveRemoteConfigPreferencesAction(this.repository, this.config, (oi.a_2) continuation);
        saveRemoteConfigPreferencesAction.argument = obj;
        return saveRemoteConfigPreferencesAction;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((SaveRemoteConfigPreferencesAction) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSuspended = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.argument;
        DataStoreRemoteConfigRepository dataStoreRemoteConfigRepository = this.repository;
        Preferences.Key<String> key = DataStoreRemoteConfigRepository.REMOTE_CONFIG_KEY;
        // The whole map replaces the previous stored value with no merge: a map with "a" set to 1
        // is stored as {"a":1}.
        mutablePreferences.set(key, dataStoreRemoteConfigRepository.gson.toJson(this.config));
        return Unit.INSTANCE;
    }
}
