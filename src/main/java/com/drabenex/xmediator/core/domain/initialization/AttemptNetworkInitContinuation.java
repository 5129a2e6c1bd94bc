/*
 * Holds what SdkInitializer.attemptNetworkInit carries between its steps: the owner, the
 * NetworkConfig and start time it was working with, the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of attemptNetworkInit.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {374, 376}, m = "attemptNetworkInit")
public final class AttemptNetworkInitContinuation extends qi.c {
    public SdkInitializer owner;
    public NetworkConfig networkConfig;
    public long startTime;
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public AttemptNetworkInitContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the sign bit is set, so the low bits of label survive: a label of 1 becomes
        // 0x80000001 before attemptNetworkInit is called again with this object.
        label |= Integer.MIN_VALUE;
        return initializer.attemptNetworkInit(null, 0L, this);
    }
}
