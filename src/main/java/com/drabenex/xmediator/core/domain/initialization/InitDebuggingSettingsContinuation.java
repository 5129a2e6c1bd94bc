/*
 * Holds what DefaultSettingsInitializer.initDebuggingSettings carries between its steps: the
 * Activity it was working with, the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of initDebuggingSettings.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer", f = "DefaultSettingsInitializer.kt", l = {127,
        130}, m = "initDebuggingSettings")
public final class InitDebuggingSettingsContinuation extends qi.c {
    public Activity activity;
    public Object result;
    public int label;
    public final DefaultSettingsInitializer initializer;

    public InitDebuggingSettingsContinuation(DefaultSettingsInitializer initializer, qi.c completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the sign bit is set, so a label of 1 becomes 0x80000001. initDebuggingSettings is
        // then called with a null activity and this object, whose activity field keeps the saved
        // one.
        label |= Integer.MIN_VALUE;
        return DefaultSettingsInitializer.initDebuggingSettings(initializer, null, this);
    }
}
