/*
 * Reads and writes TestDeviceSettings. The getter takes a continuation, and the setter takes the
 * new settings together with an ActivityContextFactory.
 */
package com.drabenex.xmediator.core.domain.tracking;

import com.drabenex.xmediator.core.domain.initialization.ActivityContextFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TestDeviceSettingsStore {
    @Nullable
    Object getTestDeviceSettings(@NotNull qi.c continuation);

    @Nullable
    Object setTestDeviceSettings(@NotNull TestDeviceSettings testDeviceSettings, @NotNull ActivityContextFactory activityContextFactory);
}
