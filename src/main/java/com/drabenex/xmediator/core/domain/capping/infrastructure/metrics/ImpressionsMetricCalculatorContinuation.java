/*
 * Saved state of ImpressionsMetricCalculator.calculateMetricValue while it is suspended. The
 * continuation passed in is the caller's, and super keeps it so it can be resumed once the
 * calculation finishes. On resumption, invokeSuspend stores the outcome in result and re-enters
 * calculateMetricValue with this object.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric;

import java.util.LinkedHashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator", f = "ImpressionsMetricCalculator.kt", l = {67, 68, 69, 70, 71, 72}, m = "calculateMetricValue")
public final class ImpressionsMetricCalculatorContinuation extends ContinuationImpl {
    public int label;
    public final ImpressionsMetricCalculator calculator;
    public Object result;

    public ImpressionsMetricCalculatorContinuation(ImpressionsMetricCalculator calculator, ContinuationImpl continuation) {
        super(continuation);
        this.calculator = calculator;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit, the Kotlin coroutine marker for a resumed call, without touching the
        // lower bits that record the paused step.
        label |= 0x80000000;
        return calculator.calculateMetricValue((Metric) null, (LinkedHashSet) null, this);
    }
}
