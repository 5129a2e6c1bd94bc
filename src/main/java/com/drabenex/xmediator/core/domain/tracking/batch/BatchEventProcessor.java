package com.drabenex.xmediator.core.domain.tracking.batch;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs the action tied to one batch event.
 */
public interface BatchEventProcessor {
    /**
     * The nullable Unit return lets an implementation report that there was nothing to run.
     */
    void process(@NotNull BatchEvent batchEvent);
}
