/*
 * Stores a whole list of hosts as one JSON string in DataStore preferences under
 * DataStoreHostsRepository.HOSTS_KEY, serialized with the repository's gson field. invoke calls
 * create, which builds a copy holding the preferences in argument. invokeSuspend on that copy then
 * writes the string and returns Unit.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository$save$2", f = "DataStoreHostsRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveHostsPreferencesAction extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {

    public Object argument;

    public final DataStoreHostsRepository repository;

    public final ArrayList hosts;

    public SaveHostsPreferencesAction(DataStoreHostsRepository dataStoreHostsRepository, ArrayList arrayList, oi.a_2 continuation) {
        super(2, continuation);
        this.repository = dataStoreHostsRepository;
        this.hosts = arrayList;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        // The copy gets the same list object, not a new list, so changes made to it before the
        // write show up in the stored JSON.
        SaveHostsPreferencesAction saveHostsPreferencesAction = new SaveHostsPreferencesAction(this.repository, this.hosts, continuation);
        saveHostsPreferencesAction.argument = obj;
        return saveHostsPreferencesAction;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((SaveHostsPreferencesAction) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSuspended = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.argument;
        DataStoreHostsRepository dataStoreHostsRepository = this.repository;
        Preferences.Key<String> key = DataStoreHostsRepository.HOSTS_KEY;
        // For a list of the strings "a" and "b" the stored value is ["a","b"]. An empty list
        // stores [] and still replaces the previous value.
        mutablePreferences.set(key, dataStoreHostsRepository.gson.toJson(this.hosts));
        return Unit.INSTANCE;
    }
}
