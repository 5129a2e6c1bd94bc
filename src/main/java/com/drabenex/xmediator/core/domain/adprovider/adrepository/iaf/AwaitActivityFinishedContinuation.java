/*
 * Two-argument function that returns the Boolean it is given. Both create and invoke copy that
 * value into finished on a fresh instance, and invokeSuspend then returns finished directly.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity$Companion$awaitActivityFinished$3", f = "IAFBackgroundActivity.kt", l = {}, m = "invokeSuspend")
public final class AwaitActivityFinishedContinuation extends qi.i_2 implements Function2<Boolean, oi.a_2<? super Boolean>, Object> {
    public boolean finished;

    public AwaitActivityFinishedContinuation(oi.a_2<? super AwaitActivityFinishedContinuation> continuation) {
        super(2, continuation);
    }

    @Override
    public final oi.a_2<Unit> create(Object value, oi.a_2<?> completion) {
        // A new instance per call keeps one call's flag out of another. The cast unboxes into a
        // primitive, so a null value throws NullPointerException.
        AwaitActivityFinishedContinuation awaitActivityFinishedContinuation = new AwaitActivityFinishedContinuation((oi.a_2) completion);
        awaitActivityFinishedContinuation.finished = (Boolean) value;
        return awaitActivityFinishedContinuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean finishedValue = (Boolean) value;
        oi.a_2 continuation = (oi.a_2) completion;
        AwaitActivityFinishedContinuation awaitActivityFinishedContinuation = new AwaitActivityFinishedContinuation(continuation);
        awaitActivityFinishedContinuation.finished = finishedValue;
        // invoke does the same copy as create, then runs the body at once with Unit as the resume
        // value.
        return awaitActivityFinishedContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q($result);
        return finished;
    }
}
