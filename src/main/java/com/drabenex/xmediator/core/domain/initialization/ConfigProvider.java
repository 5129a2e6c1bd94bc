/*
 * Exposes a configuration object, whether the provider is enabled, and an update from a map that
 * also takes a continuation argument; getConfig and updateConfig may return null.
 */
package com.drabenex.xmediator.core.domain.initialization;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigProvider {
    @Nullable
    Object getConfig();

    @Nullable
    Object updateConfig(@NotNull Map map, @NotNull qi.c continuation);

    boolean isEnabled();
}
