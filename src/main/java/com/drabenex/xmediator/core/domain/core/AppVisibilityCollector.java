/*
 * Pauses or resumes the shared AppVisibilityAwareTimer on each app-visibility value it receives.
 * invoke first calls create, which builds a new collector holding the same timer and stores the
 * incoming value in state. It then runs invokeSuspend on that new copy, which switches on the
 * value's ordinal.
 */
package com.drabenex.xmediator.core.domain.core;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.o_2;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer$1", f = "AppVisibilityAwareTimer.kt", l = {}, m = "invokeSuspend")
public final class AppVisibilityCollector extends qi.i_2 implements Function2<AppVisibility, oi.a_2<? super Unit>, Object> {
    public Object state;
    public final AppVisibilityAwareTimer timer;

    public AppVisibilityCollector(AppVisibilityAwareTimer timer, oi.a_2<? super AppVisibilityCollector> continuation) {
        super(2, continuation);
        this.timer = timer;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        AppVisibilityCollector collector = new AppVisibilityCollector(this.timer, (oi.a_2) continuation);
        // state has to be set before invokeSuspend runs, because that method casts it to
        // AppVisibility; a null value would fail at ordinal().
        collector.state = obj;
        return collector;
    }

    @Override
    public final Object invoke(AppVisibility appVisibility, oi.a_2<? super Unit> continuation) {
        return ((AppVisibilityCollector) create(appVisibility, continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        AppVisibility appVisibility = (AppVisibility) this.state;
        // Ordinal 0 resumes the timer and ordinal 1 pauses it; any other ordinal throws an o_2.
        int ordinal = appVisibility.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.timer.pause();
            } else {
                throw new o_2(0);
            }
        } else {
            this.timer.resume();
        }
        return Unit.a;
    }
}
