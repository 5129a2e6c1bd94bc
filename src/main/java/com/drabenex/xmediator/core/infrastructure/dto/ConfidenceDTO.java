/*
 * Immutable pair of timeout and threshold with value-based equals, hashCode and toString.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilders;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfidenceDTO {
    @SerializedName("timeout")
    private final long timeout;

    @SerializedName("threshold")
    private final long threshold;

    public final long getThreshold() {
        return this.threshold;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    @Override
    @NotNull
    public final String toString() {
        // Appends the timeout, then hands the threshold and the closing parenthesis to
        // StringBuilders.appendAndClose to finish the text.
        return StringBuilders.appendAndClose(new StringBuilder("ConfidenceDTO(timeout=").append(this.timeout).append(", threshold="),
                this.threshold, ')');
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(object instanceof ConfidenceDTO)) {
            return false;
        }
        ConfidenceDTO other = (ConfidenceDTO) object;
        if (this.timeout != other.timeout) {
            return false;
        }
        return this.threshold == other.threshold;
    }

    public ConfidenceDTO(long timeout, long threshold) {
        this.timeout = timeout;
        this.threshold = threshold;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike: timeout 1 and threshold
        // 2 give 1*31 + 2 = 33.
        return Long.hashCode(this.threshold) + ((Long.hashCode(this.timeout) * 31) + 0);
    }
}
