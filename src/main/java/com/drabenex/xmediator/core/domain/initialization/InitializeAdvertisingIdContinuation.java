/*
 * Holds what DefaultSettingsInitializer.initializeAdvertisingId carries between its steps: only
 * the last result and the label int, beside the initializer it belongs to.
 */
package com.drabenex.xmediator.core.domain.initialization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of initializeAdvertisingId.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer", f = "DefaultSettingsInitializer.kt", l = 223, m = "initializeAdvertisingId")
public final class InitializeAdvertisingIdContinuation extends qi.c {
    public Object result;
    public int label;
    public final DefaultSettingsInitializer initializer;

    public InitializeAdvertisingIdContinuation(DefaultSettingsInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit keeps the low bits, so a label of 1 becomes 0x80000001, before the
        // static method is called again with a null first argument and this object.
        label |= Integer.MIN_VALUE;
        return DefaultSettingsInitializer.initializeAdvertisingId(initializer, null, this);
    }
}
