/*
 * Reads a load retry schedule of initial delay, multiplier and maximum delay, converts it to an
 * enabled RetryDelayPolicy, and compares by value.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilders;
import com.drabenex.xmediator.core.domain.core.RetryDelayPolicy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryLoadConfigurationDTO {

    @SerializedName("initial_delay")
    private int initialDelay;

    @SerializedName("multiplier")
    private float multiplier;

    @SerializedName("max_delay")
    private int maxDelay;

    @NotNull
    public final RetryDelayPolicy.Enabled toDomain() {
        // Passed through unchanged; nothing here checks that maxDelay is at least initialDelay or
        // that the multiplier is positive.
        return new RetryDelayPolicy.Enabled(this.initialDelay, this.multiplier, this.maxDelay);
    }

    @Override
    public final int hashCode() {
        // Combines initialDelay, then multiplier, then maxDelay with factor 31: initialDelay 1,
        // multiplier 0f (bits 0) and maxDelay 2 give (0 + 31)*31 + 2 = 963.
        return Integer.hashCode(this.maxDelay) + (Float.hashCode(this.multiplier) + Integer.hashCode(this.initialDelay) * 31) * 31;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("RetryLoadConfigurationDTO(initialDelay=");
        sb.append(this.initialDelay);
        sb.append(", multiplier=");
        sb.append(this.multiplier);
        sb.append(", maxDelay=");
        return StringBuilders.appendAndClose(sb, this.maxDelay, ')');
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RetryLoadConfigurationDTO)) {
            return false;
        }
        RetryLoadConfigurationDTO other = (RetryLoadConfigurationDTO) object;
        if (this.initialDelay != other.initialDelay) {
            return false;
        }
        // Uses Float.compare, which matches the bit-based Float.hashCode: NaN equals NaN while
        // 0.0f and -0.0f differ, so equals and hashCode stay consistent.
        if (Float.compare(this.multiplier, other.multiplier) != 0) {
            return false;
        }
        return this.maxDelay == other.maxDelay;
    }
}
