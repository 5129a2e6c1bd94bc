/*
 * Saved state of the one-argument MetricCalculatorSnapshotter.snapshot while it is suspended.
 * Besides label and result, it keeps the locals that must outlive a suspension: the snapshotter,
 * an EvaluationContext, the current Condition and two iterators. Because the iterators themselves
 * are kept, resuming goes on from the same position rather than starting over. invokeSuspend
 * stores the awaited outcome and calls snapshot again with this object.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Condition;
import com.drabenex.xmediator.core.domain.capping.domain.entities.EvaluationContext;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricCalculatorSnapshotter", f = "MetricCalculatorSnapshotter.kt", l = 29, m = "snapshot")
public final class MetricCalculatorSnapshotContinuation extends ContinuationImpl {
    public int label;
    public final MetricCalculatorSnapshotter owner;
    public MetricCalculatorSnapshotter snapshotter;
    public EvaluationContext metrics;
    public Condition currentMetric;
    public Iterator metricIterator;
    public Iterator calculatorIterator;
    public Object result;

    public MetricCalculatorSnapshotContinuation(MetricCalculatorSnapshotter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sign bit marks a resumption, and the low bits still identify where the method paused.
        label |= 0x80000000;
        return owner.snapshot(this);
    }
}
