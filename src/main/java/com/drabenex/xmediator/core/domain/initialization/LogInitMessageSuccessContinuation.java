/*
 * Holds what SdkInitializer.logInitMessageSuccess carries between its steps: a message string and
 * a StringBuilder, plus the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of logInitMessageSuccess.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = 402, m = "logInitMessageSuccess")
public final class LogInitMessageSuccessContinuation extends qi.c {
    public String message;
    public StringBuilder builder;
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public LogInitMessageSuccessContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit keeps the low bits, so a label of 1 becomes 0x80000001, before the
        // static method is called again with this object.
        label |= Integer.MIN_VALUE;
        return SdkInitializer.logInitMessageSuccess(initializer, this);
    }
}
