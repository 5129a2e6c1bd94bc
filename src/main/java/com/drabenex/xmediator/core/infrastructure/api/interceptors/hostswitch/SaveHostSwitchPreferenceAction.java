/*
 * Writes one host string into a DataStore MutablePreferences under
 * DataStoreHostsRepository.HOST_KEY. invoke receives the preferences, and create makes a copy of
 * this action holding them in argument. invokeSuspend on that copy does the write and returns
 * Unit.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository$save$6", f = "DataStoreHostsRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveHostSwitchPreferenceAction extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {

    public Object argument;

    public final String host;

    public SaveHostSwitchPreferenceAction(String str, oi.a_2<? super SaveHostSwitchPreferenceAction> continuation) {
        super(2, continuation);
        this.host = str;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        // Each call gets a fresh copy, so the original keeps argument unset and two calls never
        // share one preferences object.
        SaveHostSwitchPreferenceAction saveHostSwitchPreferenceAction = new SaveHostSwitchPreferenceAction(this.host, (oi.a_2) continuation);
        saveHostSwitchPreferenceAction.argument = obj;
        return saveHostSwitchPreferenceAction;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((SaveHostSwitchPreferenceAction) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSuspended = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.argument;
        Preferences.Key<String> key = DataStoreHostsRepository.HOST_KEY;
        // set replaces any earlier value under HOST_KEY, so only the latest host is kept, and
        // other keys are left as they are.
        mutablePreferences.set(key, this.host);
        return Unit.INSTANCE;
    }
}
