/*
 * Reads a retry schedule of initial delay, limit and base from JSON, converts it to a RetryPolicy,
 * and compares by value.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IntClamp;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryDTO {
    @SerializedName("initial_delay_millis")
    private long initialDelayMillis;

    @SerializedName("limit")
    private int limit;

    @SerializedName("base")
    private int base;

    @NotNull
    public final RetryPolicy toDomain() {
        // All three values are passed through unchanged, with no unit conversion or range check
        // here.
        return new RetryPolicy(this.initialDelayMillis, this.limit, this.base);
    }

    @Override
    public final int hashCode() {
        // Multiplies the delay hash by 31, passes limit, that product and 31 to IntClamp.clamp,
        // then adds the base hash to the result.
        int hash = Long.hashCode(this.initialDelayMillis) * 31;
        int combined = IntClamp.clamp(this.limit, hash, 31);
        return Integer.hashCode(this.base) + combined;
    }

    @Override
    @NotNull
    public final String toString() {
        // Writes each field label and value in order, then hands the base and the closing
        // parenthesis to StringBuilders.appendAndClose.
        StringBuilder sb = new StringBuilder("RetryDTO(initialDelayMillis=");
        sb.append(this.initialDelayMillis);
        sb.append(", limit=");
        sb.append(this.limit);
        sb.append(", base=");
        return StringBuilders.appendAndClose(sb, this.base, ')');
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RetryDTO)) {
            return false;
        }
        RetryDTO other = (RetryDTO) object;
        // Compares delay, then limit, then base, and returns false at the first difference.
        if (this.initialDelayMillis != other.initialDelayMillis) {
            return false;
        }
        if (this.limit != other.limit) {
            return false;
        }
        return this.base == other.base;
    }
}
