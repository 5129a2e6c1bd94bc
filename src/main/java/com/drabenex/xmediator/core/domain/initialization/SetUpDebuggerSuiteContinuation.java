/*
 * Holds what SdkInitializer.setUpDebuggerSuiteInitializationSuccessful carries between its steps:
 * the owning initializer, the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of setUpDebuggerSuiteInitializationSuccessful.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {265, 266}, m = "setUpDebuggerSuiteInitializationSuccessful")
public final class SetUpDebuggerSuiteContinuation extends qi.c {
    public SdkInitializer owner;
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public SetUpDebuggerSuiteContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the sign bit is set, so a label of 1 becomes 0x80000001. The static method is then
        // called again with null InitializationData and this object as its continuation argument.
        label |= Integer.MIN_VALUE;
        return SdkInitializer.setUpDebuggerSuiteInitializationSuccessful(initializer, (InitializationData) null, (qi.c) this);
    }
}
