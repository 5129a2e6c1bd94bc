/*
 * Gson-filled capping rule made of an id, a list of conditions and a target. Plain getters return
 * the stored references.
 */
package com.drabenex.xmediator.core.infrastructure.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CappingRuleDTO {
    @SerializedName("rule_id")
    @NotNull
    private String ruleId;

    @SerializedName("conditions")
    @NotNull
    private List<ConditionDTO> conditions;

    @SerializedName("target")
    @NotNull
    private TargetDTO target;

    @NotNull
    public final List<ConditionDTO> getConditions() {
        return this.conditions;
    }

    @NotNull
    public final String getRuleId() {
        return this.ruleId;
    }

    @NotNull
    public final TargetDTO getTarget() {
        return this.target;
    }
}
