package com.drabenex.xmediator.core.domain.capping.infrastructure.engine;


import org.jetbrains.annotations.NotNull;

/**
 * Logging categories used by the capping subsystem.
 */
public final class CappingLogCategory {
    // Used for general capping-related log entries
    @NotNull
    public static final String CAPPING = "CAPPING";

    // Used for logs associated with capping metrics computations
    @NotNull
    public static final String CAPPING_METRICS = "CAPPING-METRICS";
}
