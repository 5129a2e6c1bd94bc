/*
 * Holds what SdkInitializer.fetchInitConfigurations carries between its steps: the owning
 * initializer, the last result passed in and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of fetchInitConfigurations.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = 314, m = "fetchInitConfigurations")
public final class FetchInitConfigurationsContinuation extends qi.c {
    public SdkInitializer owner;
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public FetchInitConfigurationsContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting only the sign bit keeps the low bits, so a label of 1 becomes 0x80000001;
        // fetchInitConfigurations is then called with null params and this object.
        label |= Integer.MIN_VALUE;
        return initializer.fetchInitConfigurations((InitializationParams) null, (qi.c) this);
    }
}
