/*
 * Holds what SdkInitializer.setupInitConfigurations carries between its steps: an untyped
 * pendingValue, the InitializationData in use, the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of setupInitConfigurations.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {359, 361}, m = "setupInitConfigurations")
public final class SetupInitConfigurationsContinuation extends qi.c {
    public Object pendingValue;
    public InitializationData data;
    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public SetupInitConfigurationsContinuation(SdkInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit leaves the low bits intact, so a label of 1 becomes 0x80000001,
        // before the static method is called with two nulls and this object.
        label |= Integer.MIN_VALUE;
        return SdkInitializer.setupInitConfigurations(initializer, null, null, this);
    }
}
