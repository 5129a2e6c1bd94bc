/*
 * Stores one string value under a string key in DataStore preferences. invoke creates a copy
 * carrying the preferences in argument, and invokeSuspend on that copy builds the key, writes the
 * value and returns Unit.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache$editDataStore$2", f = "DataStoreWaterfallCache.kt", l = {}, m = "invokeSuspend")
public final class EditDataStoreAction extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {

    public Object argument;

    public final String key;

    public final String value;

    public EditDataStoreAction(String str, String str2, oi.a_2<? super EditDataStoreAction> continuation) {
        super(2, continuation);
        this.key = str;
        this.value = str2;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        // The copy takes the same key and value, so invoking one action several times has the same
        // effect as invoking it once.
        EditDataStoreAction editDataStoreAction = new EditDataStoreAction(this.key, this.value, (oi.a_2) continuation);
        editDataStoreAction.argument = obj;
        return editDataStoreAction;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((EditDataStoreAction) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSuspended = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        ((MutablePreferences) this.argument).set(PreferencesKeys.stringKey(this.key), this.value);
        return Unit.INSTANCE;
    }
}
