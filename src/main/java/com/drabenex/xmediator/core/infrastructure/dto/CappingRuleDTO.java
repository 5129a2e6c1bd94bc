package com.drabenex.xmediator.core.infrastructure.dto;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Conditions are paired with a target. The getters return the stored list and objects directly,
 * without copying.
 */
public final class CappingRuleDTO {
    @da.c("rule_id")
    @NotNull
    private String ruleId;

    @da.c("conditions")
    @NotNull
    private List<ConditionDTO> conditions;

    @da.c("target")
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
