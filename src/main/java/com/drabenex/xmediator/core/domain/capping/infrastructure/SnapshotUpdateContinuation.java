/*
 * Reacts to an AppVisibility value by starting or stopping the MetricSnapshotScheduler's snapshot
 * updater, working as a two-argument function of the visibility and a continuation.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(
    c = "com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler$startUpdatingSnapshots$1", 
    f = "MetricSnapshotScheduler.kt", 
    l = {}, m = "invokeSuspend"
)
public final class SnapshotUpdateContinuation extends qi.i_2 implements Function2<AppVisibility, oi.a_2<? super Unit>, Object> {
    // This is the scheduler whose updater the block toggles; it is passed to every new instance
    // that create and invoke build.
    public final MetricSnapshotScheduler scheduler;
    public SnapshotUpdateContinuation(MetricSnapshotScheduler scheduler, oi.a_2<? super SnapshotUpdateContinuation> continuation) {
        super(2, continuation);
        this.scheduler = scheduler;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        
        // The visibility arrives through the state field, which create and invoke set before the
        // body runs. A state that is not an AppVisibility fails this cast.
        AppVisibility visibility = (AppVisibility)this.state;
        // Only the second visibility state stops the updater; every other state starts it.
        switch (visibility.ordinal()) {
            case 1:
                this.scheduler.stopSnapshotUpdater(); break;
            default:
                this.scheduler.startSnapshotUpdater(); break;
        }
        return Unit.INSTANCE;
    }
    
    @Override
    public final oi.a_2<Unit> create(Object state, oi.a_2<?> continuation) {
        SnapshotUpdateContinuation f1 = new SnapshotUpdateContinuation(this.scheduler, (oi.a_2)continuation);
        f1.state = state;
        return f1;
    }
    
    @Override
    public final Object invoke(Object o, Object o1) {
        AppVisibility c1 = (AppVisibility)o;
        oi.a_2 continuation = (oi.a_2)o1;
        SnapshotUpdateContinuation f1 = new SnapshotUpdateContinuation(this.scheduler, continuation);
        f1.state = c1;
        return f1.invokeSuspend(Unit.INSTANCE);
    }
    
    public Object state;
}
