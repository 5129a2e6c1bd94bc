/*
 * Handles each AppVisibility value for SessionManager2. On ordinal 1 it stores a gj.d built from
 * the time provider's current millis in backgroundTimer. On any other value with a stored time, it
 * adds a figure derived from the time since then to the current session's activeDuration. It then
 * calls startNewSession unless the reset toggle is on or gj.d.c gives a negative result against
 * inactiveTimeout. create and invoke each build a new instance holding the value, and
 * invokeSuspend returns Unit.INSTANCE when it finishes.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;
import com.drabenex.xmediator.core.domain.initialization.session.SessionRecord;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.SessionManager$1", f = "SessionManager.kt", l = {}, m = "invokeSuspend")
public final class SessionBannerCollector extends qi.i_2
        implements Function2<AppVisibility, oi.a_2<? super Unit>, Object> {
    // Holds the AppVisibility value for this run; it is stored as Object and cast back in
    // invokeSuspend.
    public Object visibility;
    public final SessionManager2 sessionManager;

    public SessionBannerCollector(SessionManager2 sessionManager, oi.a_2<? super SessionBannerCollector> completion) {
        super(2, completion);
        this.sessionManager = sessionManager;
    }

    @Override
    public final oi.a_2<Unit> create(Object value, oi.a_2<?> completion) {
        // Each delivered value gets its own instance, so one delivery cannot overwrite another's
        // visibility field.
        SessionBannerCollector collector = new SessionBannerCollector(this.sessionManager, (oi.a_2) completion);
        collector.visibility = value;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppVisibility appVisibility = (AppVisibility) obj;
        oi.a_2 completion = (oi.a_2) obj2;
        SessionBannerCollector collector = new SessionBannerCollector(this.sessionManager, completion);
        collector.visibility = appVisibility;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        AppVisibility appVisibility = (AppVisibility) this.visibility;
        if (appVisibility.ordinal() == 1) {
            // Going to background: remember when it happened.
            SessionManager2 manager = this.sessionManager;
            long now = gj.f.h(manager.timeProvider.currentTimeMillis(), gj.g.MILLISECONDS);
            // This replaces any earlier value, so after two ordinal-1 deliveries in a row only the
            // later time is kept.
            manager.backgroundTimer = new gj.d(now);
        } else {
            // Back in foreground: account the time away and maybe start a new session.
            SessionManager2 manager = this.sessionManager;
            gj.d backgroundTimer = manager.backgroundTimer;
            // With no stored time, for example on a non-1 value before any ordinal-1 value,
            // nothing is added and no new session starts.
            if (backgroundTimer != null) {
                long backgroundStart = backgroundTimer.b_3;
                long elapsed = gj.d.i(gj.f.h(manager.timeProvider.currentTimeMillis(), gj.g.MILLISECONDS), backgroundStart);
                SessionRecord sessionRecord = manager.currentSession;
                long elapsedMillis = gj.d.f(elapsed);
                // activeDuration grows on every such return, whether or not a new session follows.
                sessionRecord.activeDuration += elapsedMillis;
                // startNewSession runs only when the toggle is off and the gj.d.c result is zero
                // or positive; a toggle that is on blocks it whatever elapsed is.
                if (!(XMediatorToggles.INSTANCE.getClientSessionResetDisabled$com_weldedor_android_xmediator_core()
                        || gj.d.c(elapsed, manager.inactiveTimeout) < 0)) {
                    manager.startNewSession(elapsed);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
