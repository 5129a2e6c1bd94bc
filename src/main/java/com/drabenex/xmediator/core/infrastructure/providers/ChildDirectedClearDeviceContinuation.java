/*
 * Saved state for one suspended call into ChildDirectedTrackingSanitizer. When the coroutine
 * resumes, the result is stored, the label is flagged, and control goes back into the sanitizer's
 * handle method with this object as its continuation.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Records which class, source file and method this state belongs to, for coroutine debugging and
 * stack traces.
 */
@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.ChildDirectedClearProcessorDefault",
    f = "ChildDirectedClearProcessorDefault.kt",
    l = {10},
    m = "clearDevice"
)
public final class ChildDirectedClearDeviceContinuation extends ContinuationImpl {
    public ChildDirectedTrackingSanitizer delegate;

    public Object result;

    public final ChildDirectedTrackingSanitizer processor;

    public int label;

    public DeviceInfo2 tracker;

    public ChildDirectedClearDeviceContinuation(ChildDirectedTrackingSanitizer paramChildDirectedTrackingSanitizer, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.processor = paramChildDirectedTrackingSanitizer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object param1Object) {
        this.result = param1Object;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the step bits; for example,
        // label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.processor.handle(null, this);
    }
}
