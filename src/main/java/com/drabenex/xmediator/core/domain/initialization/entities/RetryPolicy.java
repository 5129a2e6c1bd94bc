/*
 * Immutable retry configuration: a timeout value, an on/off switch and an optional attempt cap
 * that may be null. It defines no equals or hashCode, so instances compare by identity.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final long timeoutMs;
    public final boolean enabled;
    @Nullable
    public final Integer maxAttempts;

    public RetryPolicy(long timeoutMs, boolean enabled, Integer maxAttempts) {
        this.timeoutMs = timeoutMs;
        this.enabled = enabled;
        this.maxAttempts = maxAttempts;
    }
}
