/*
 * Restores stored install and last-activity times, each fetched through a continuation argument.
 */
package com.drabenex.xmediator.core.domain.tracking;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatRestorer {
    @Nullable
    Object getInstallTime(@NotNull qi.c continuation);

    @Nullable
    Object getLastActivityTime(@NotNull qi.c continuation);
}
