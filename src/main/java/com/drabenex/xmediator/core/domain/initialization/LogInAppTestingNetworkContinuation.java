/*
 * Holds what SdkInitializer.logInAppTestingNetwork carries between its steps, which is only the
 * last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of logInAppTestingNetwork.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = 273, m = "logInAppTestingNetwork")
public final class LogInAppTestingNetworkContinuation extends qi.c {
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public LogInAppTestingNetworkContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the sign bit is set, so a label of 1 becomes 0x80000001, and the method takes this
        // object as its sole argument.
        label |= Integer.MIN_VALUE;
        return initializer.logInAppTestingNetwork(this);
    }
}
