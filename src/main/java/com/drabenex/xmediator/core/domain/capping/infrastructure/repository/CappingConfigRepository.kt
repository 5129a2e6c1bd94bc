package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy
import com.drabenex.xmediator.core.domain.capping.domain.entities.Rule
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Holds the capping policy of the last init response (the default policy until one arrives).
 */
internal class CappingConfigRepository : RulesRepository {
    @Volatile
    private var config: CappingPolicy = DefaultCappingConfig.defaultConfig

    fun getCappingConfig(): CappingPolicy = config

    fun updateCappingConfig(configuration: CappingPolicy) {
        config = configuration
    }

    override val rules: List<Rule>
        get() = config.rules

    /** The longest rolling window the impressions table holds: its retention time. */
    val rollingWindowLimit: Duration
        get() = config.impressionsTable.timeoutMs.milliseconds
}
