/*
 * Reads the capping section from JSON and builds a CappingPolicy from a rule list, a snapshot
 * interval and an impression retention policy.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy;
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingDtoMapper;

import java.util.List;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CappingConfigDTO {
    @SerializedName("rules")
    @Nullable
    private List<CappingRuleDTO> rules;

    @SerializedName("snapshot_sec")
    private long snapshotSeconds;

    @SerializedName("imp_ret")
    @NotNull
    private BanPolicyDTO impressionRetention;

    @NotNull
    public final CappingPolicy toDomain() {
        return new CappingPolicy(CappingDtoMapper.toRules(this.rules),
                TimeUnit.SECONDS.toMillis(this.snapshotSeconds), this.impressionRetention.toDomain());
    }
}
