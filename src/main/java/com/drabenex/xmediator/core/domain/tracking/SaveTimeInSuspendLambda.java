/*
 * Preferences edit block for GlobalStatService.saveTimeIn. It stamps the current time in
 * milliseconds under the given Long key, then hands a gj.d derived from that same time to the
 * onSaved callback. create and invoke copy the service, key and callback into a new instance that
 * carries the edited preferences.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$saveTimeIn$2", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend")
public final class SaveTimeInSuspendLambda extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {
    public Object preferences;
    public final GlobalStatService service;
    public final Preferences.Key<Long> key;
    public final Function1<gj.d, Unit> onSaved;

    public SaveTimeInSuspendLambda(GlobalStatService globalStatService, Preferences.Key<Long> key, Function1<? super gj.d, Unit> function1, oi.a_2<? super SaveTimeInSuspendLambda> continuation) {
        super(2, continuation);
        this.service = globalStatService;
        this.key = key;
        this.onSaved = (Function1<gj.d, Unit>) function1;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        SaveTimeInSuspendLambda saveTimeInSuspendLambda = new SaveTimeInSuspendLambda(this.service, this.key, this.onSaved, (oi.a_2) continuation);
        saveTimeInSuspendLambda.preferences = obj;
        return saveTimeInSuspendLambda;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        return ((SaveTimeInSuspendLambda) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        this.service.timeProvider.getClass();
        // The stored value is taken from System.currentTimeMillis() at the moment this edit block
        // runs, not when saveTimeIn was called.
        final long now = System.currentTimeMillis();
        final Preferences.Key<Long> k = this.key;
        final Function1<gj.d, Unit> function1 = this.onSaved;
        GlobalStatService globalStatService = this.service;
        // The key is set before the callback runs. If onSaved throws, the exception propagates out
        // of the edit block.
        mutablePreferences.set(k, (Long) now);
        globalStatService.getClass();
        // The same now value and gj.g.MILLISECONDS are passed to gj.f.h, and its long result is
        // wrapped in a new gj.d for the callback.
        long duration = gj.f.h(now, gj.g.MILLISECONDS);
        function1.invoke(new gj.d(duration));
        return Unit.INSTANCE;
    }
}
