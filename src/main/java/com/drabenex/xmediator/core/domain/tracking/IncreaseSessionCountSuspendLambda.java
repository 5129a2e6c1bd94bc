/*
 * Preferences edit block used by GlobalStatService.increaseSessionCount. Given the
 * MutablePreferences being edited, it writes the service's current sessionCount under
 * SESSION_COUNT_KEY. create and invoke each build a fresh instance bound to the same service and
 * attach the preferences to it. invokeSuspend then performs the write without suspending and
 * returns Unit.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$increaseSessionCount$4", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend")
public final class IncreaseSessionCountSuspendLambda extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {
    public Object preferences;
    public final GlobalStatService service;

    public IncreaseSessionCountSuspendLambda(GlobalStatService globalStatService, oi.a_2<? super IncreaseSessionCountSuspendLambda> continuation) {
        super(2, continuation);
        this.service = globalStatService;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        // The copy receives the edited preferences through its field, because invokeSuspend takes
        // only the resume value.
        IncreaseSessionCountSuspendLambda increaseSessionCountSuspendLambda = new IncreaseSessionCountSuspendLambda(this.service, (oi.a_2) continuation);
        increaseSessionCountSuspendLambda.preferences = obj;
        return increaseSessionCountSuspendLambda;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        // invoke builds the copy directly instead of calling create, so each call writes into the
        // preferences object it was handed.
        IncreaseSessionCountSuspendLambda increaseSessionCountSuspendLambda = new IncreaseSessionCountSuspendLambda(this.service, (oi.a_2) continuation);
        increaseSessionCountSuspendLambda.preferences = mutablePreferences;
        return increaseSessionCountSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key key = GlobalStatService.SESSION_COUNT_KEY;
        // The count is read from the service as it stands and is not incremented here. A
        // sessionCount of 5 is stored as 5, not 6.
        final int sessionCount = this.service.sessionCount;
        mutablePreferences.set(key, (Integer) sessionCount);
        return Unit.INSTANCE;
    }
}
