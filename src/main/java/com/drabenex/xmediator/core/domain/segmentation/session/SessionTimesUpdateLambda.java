/*
 * Coroutine body that turns each AppVisibility value it receives into a start or stop of the
 * session-time updater on DefaultSegmentationSessionService. create and invoke both build a fresh
 * instance holding the same service and the incoming value in bannerState, so every value is
 * handled by its own instance and the receiver is never changed. The body runs to its end without
 * suspending and returns Unit.INSTANCE.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import oi.Continuation;
import pi.CoroutineSingletons;
import pm.b;
import qi.DebugMetadata;
import qi.SuspendLambda;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService$startUpdatingSessionTimes$1",
   f = "DefaultSegmentationSessionService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SessionTimesUpdateLambda extends SuspendLambda implements Function2<AppVisibility, Continuation<? super Unit>, Object> {
    // Holds the AppVisibility for this run despite its name; create or invoke sets it before
    // invokeSuspend casts and reads it.
    public Object bannerState;
    public final DefaultSegmentationSessionService service;

    public SessionTimesUpdateLambda(DefaultSegmentationSessionService service, Continuation<? super SessionTimesUpdateLambda> continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SessionTimesUpdateLambda lambda = new SessionTimesUpdateLambda(this.service, (Continuation) continuation);
        lambda.bannerState = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        AppVisibility appVisibility = (AppVisibility) o;
        Continuation continuation = (Continuation) o1;
        // Copying the value into a new instance and running its body directly means two calls with
        // different visibilities never share state.
        SessionTimesUpdateLambda lambda = new SessionTimesUpdateLambda(this.service, continuation);
        lambda.bannerState = appVisibility;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b.throwOnFailure(object);
        AppVisibility visibility = (AppVisibility) this.bannerState;
        // Only the visibility constant at ordinal 1 stops the updater; every other one starts it.
        switch (visibility.ordinal()) {
            case 1:
                this.service.stopSessionUpdater();
                break;
            default:
                this.service.startSessionUpdater();
                break;
        }

        return Unit.INSTANCE;
    }

}
