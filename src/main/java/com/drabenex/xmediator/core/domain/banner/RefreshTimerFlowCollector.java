/*
 * Reacts to each being-shown value by resuming the refresh timer when it is true and pausing it
 * when it is false. create and invoke each build a fresh instance that holds the timer and the
 * boolean, and invokeSuspend applies that boolean and returns Unit.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qi.e_2;
import qi.i_2;

@e_2(
   c = "com.drabenex.xmediator.core.domain.banner.RefreshTimer$1",
   f = "RefreshTimer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class RefreshTimerFlowCollector extends i_2 implements Function2<Boolean, oi.a_2<? super Unit>, Object> {

    // The being-shown value this instance acts on, set by create or invoke before invokeSuspend
    // runs.
    public boolean shown;
    public final RefreshTimer timer;

    public RefreshTimerFlowCollector(RefreshTimer refreshTimer, oi.a_2<? super RefreshTimerFlowCollector> continuation) {
        super(2, continuation);
        this.timer = refreshTimer;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        RefreshTimerFlowCollector refreshTimerFlowCollector = new RefreshTimerFlowCollector(this.timer, (oi.a_2) continuation);
        // The value is stored on the new instance rather than on this one, so each collected value
        // gets its own state.
        refreshTimerFlowCollector.shown = ((Boolean) obj).booleanValue();
        return refreshTimerFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean value = (Boolean) obj;
        oi.a_2 continuation = (oi.a_2) obj2;
        RefreshTimerFlowCollector refreshTimerFlowCollector = new RefreshTimerFlowCollector(this.timer, continuation);
        refreshTimerFlowCollector.shown = value;
        return refreshTimerFlowCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        // The timer runs only while the banner is being shown.
        if (this.shown) {
            this.timer.resume();
        } else {
            this.timer.pause();
        }
        return Unit.INSTANCE;
    }
}
