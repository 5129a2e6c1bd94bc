/*
 * Saved state of the three-argument MetricCalculatorSnapshotter.snapshot while it is suspended,
 * keeping the snapshotter and the Metric being handled. This overload is a different one from the
 * one-argument overload served by MetricCalculatorSnapshotContinuation, so the two continuations
 * are not interchangeable.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricCalculatorSnapshotter", f = "MetricCalculatorSnapshotter.kt", l = 38, m = "snapshot")
public final class MetricEntitySnapshotContinuation extends ContinuationImpl {
    public int label;
    public final MetricCalculatorSnapshotter owner;
    public MetricCalculatorSnapshotter snapshotter;
    public Metric entity;
    public Object result;

    public MetricEntitySnapshotContinuation(MetricCalculatorSnapshotter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sign bit flags a resumption and keeps the paused step in the lower bits.
        label |= 0x80000000;
        return owner.snapshot(null, null, this);
    }
}
