/*
 * Empties a DataStore MutablePreferences. invoke builds a copy through create that holds the
 * preferences in argument, and invokeSuspend on that copy calls clear and returns Unit.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache$clean$3", f = "DataStoreWaterfallCache.kt", l = {}, m = "invokeSuspend")
public final class ClearWaterfallCacheAction extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {

    public Object argument;

    public ClearWaterfallCacheAction(oi.a_2<? super ClearWaterfallCacheAction> continuation) {
        super(2, continuation);
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        // Each call gets its own copy, so the action object that callers hold keeps no preferences
        // of its own.
        ClearWaterfallCacheAction clearWaterfallCacheAction = new ClearWaterfallCacheAction((oi.a_2) continuation);
        clearWaterfallCacheAction.argument = obj;
        return clearWaterfallCacheAction;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((ClearWaterfallCacheAction) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSuspended = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        ((MutablePreferences) this.argument).clear();
        return Unit.INSTANCE;
    }
}
