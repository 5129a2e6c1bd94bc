/*
 * Holds the suspension state of LogsBuffer.getPendingLogsAndClear. When the coroutine resumes,
 * invokeSuspend records the resumed value, flags label and calls the method again with this
 * object, so it carries on from its saved point.
 */
package com.drabenex.xmediator.core.domain.papertrail;

import ij.q_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.papertrail.LogsBuffer", f = "LogsBuffer.kt", l = {31, 32}, m = "getPendingLogsAndClear")
public final class LogsBufferDrainContinuation extends ContinuationImpl {
    // Slot of type q_2 kept on this object, so its value survives while the drain is suspended.
    public q_2 L$0;
    public int label;
    public Object result;
    public final LogsBuffer this$0;

    public LogsBufferDrainContinuation(LogsBuffer logsBuffer, ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.this$0 = logsBuffer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stored before re-entry because the method is called with this continuation alone and
        // reads the resumed value from it.
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended drain.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPendingLogsAndClear(this);
    }
}
