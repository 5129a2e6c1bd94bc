package com.drabenex.xmediator.core.infrastructure.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the state of a suspended findWithExceptionMaps call, which has a single suspension point.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.WaterfallApiCircuitBreaker", f = "WaterfallApiCircuitBreaker.kt", l = {138}, m = "findWithExceptionMaps")
public final class FindWithExceptionMapsContinuation extends ContinuationImpl {
    // Records whether the call has started and whether it is resuming.
    public int label;
    public Object result;
    public final ApiErrorMapper circuitBreaker;

    /**
     * Create a new continuation used to resume the target suspend call once it is complete.
     */
    public FindWithExceptionMapsContinuation(ApiErrorMapper circuitBreaker, ContinuationImpl completion) {
        super(completion);
        this.circuitBreaker = circuitBreaker;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // the sign bit marks the call as resumed so findWithExceptionMaps continues from the saved state
        this.label |= Integer.MIN_VALUE;
        // The block is null on resume; the call takes its state from this continuation.
        return circuitBreaker.findWithExceptionMaps((Function1)null, (ContinuationImpl)this);
    }
}
