package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import com.drabenex.xmediator.core.domain.capping.domain.entities.Rule

/** The capping rules in force, whose metrics the snapshots compute. */
internal interface RulesRepository {
    val rules: List<Rule>
}
