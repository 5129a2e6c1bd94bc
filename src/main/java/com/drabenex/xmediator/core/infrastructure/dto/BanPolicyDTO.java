/*
 * Reads a ban policy from JSON and converts it to a RetryPolicy whose time is in milliseconds.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BanPolicyDTO {
    @SerializedName("max_sec")
    private long maxSec;

    @SerializedName("exclude_ban")
    @Nullable
    private Boolean excludeBan;

    @SerializedName("ban_max_rec")
    @Nullable
    private Integer banMaxRec;

    @NotNull
    public final RetryPolicy toDomain() {
        Boolean bool;
        // max_sec 30 becomes 30000 ms, and TimeUnit saturates at Long.MAX_VALUE rather than
        // overflowing. A missing exclude_ban counts as false, while ban_max_rec is passed on as
        // null.
        return new RetryPolicy(TimeUnit.SECONDS.toMillis(this.maxSec),
                (bool = this.excludeBan) != null ? bool.booleanValue() : false, this.banMaxRec);
    }
}
