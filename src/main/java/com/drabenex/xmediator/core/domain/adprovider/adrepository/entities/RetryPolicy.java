/*
 * Immutable value of three numbers (an initial delay in milliseconds, a limit and a base), with
 * equals, hashCode and toString all built from the same three fields, so equal instances always
 * hash alike.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final long initialDelayMillis;
    public final int limit;
    public final int base;

    /**
     * Defaults are a 10000 ms delay, a limit of 6 and a base of 2.
     */
    public RetryPolicy() {
        initialDelayMillis = 10000L;
        limit = 6;
        base = 2;
    }

    public RetryPolicy(long initialDelayMillis, int limit, int base) {
        this.initialDelayMillis = initialDelayMillis;
        this.limit = limit;
        this.base = base;
    }

    @Override
    public final int hashCode() {
        // With the defaults, Long.hashCode(10000) is 10000. Times 31 gives 310000; IntClamp adds 6
        // and multiplies by 31 for 9610186; adding base gives 9610188.
        return Integer.hashCode(base) + IntClamp.clamp(limit, Long.hashCode(initialDelayMillis) * 31, 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // With the defaults this prints Retry(initialDelayMillis=10000, limit=6, base=2).
        return ToStringAppender.appendChar(new StringBuilder("Retry(initialDelayMillis=").append(initialDelayMillis).append(", limit=").append(limit)
                .append(", base="), base, ')');
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so comparing with null returns false.
        if (!(obj instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy that = (RetryPolicy) obj;
        if (initialDelayMillis != that.initialDelayMillis) {
            return false;
        }
        if (limit != that.limit) {
            return false;
        }
        return base == that.base;
    }
}
