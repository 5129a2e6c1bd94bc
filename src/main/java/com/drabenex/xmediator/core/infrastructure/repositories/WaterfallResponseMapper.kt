/*
 * Turns a waterfall response DTO from the server into the domain Waterfall for one ad lifecycle.
 * The single stateless function converts each instance, replaces absent confidence and caching
 * fields with fixed fallbacks, and folds autoRefresh and autoloadDelay into one RefreshInterval.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object WaterfallResponseMapper {

    fun mapToWaterfallResult(waterfallResponseDto: WaterfallResponseDto, adLifecycle: AdLifecycle): Waterfall {
        val networkInstances = waterfallResponseDto.instances.map { it.toEntity() }
        // Absent confidence gives threshold -1 and timeout Long.MAX_VALUE.
        val confidenceThreshold: Int = waterfallResponseDto.confidence?.threshold?.toInt() ?: -1
        val confidenceTimeout: Long = waterfallResponseDto.confidence?.timeout ?: Long.MAX_VALUE
        // Both 0 and null end up as null here, so either gives RefreshInterval.Default below. Any
        // other value, such as 30000, is kept.
        val mappedAutoRefresh = if (waterfallResponseDto.autoRefresh == 0L) {
            null
        } else {
            waterfallResponseDto.autoRefresh
        }
        // A missing or zero autoloadDelay becomes 1 ms, so the delay passed on is never 0.
        val mappedAutoLoadDelay = if (waterfallResponseDto.autoloadDelay == 0L || waterfallResponseDto.autoloadDelay == null) {
            1L
        } else {
            waterfallResponseDto.autoloadDelay!!
        }
        // For example, autoRefresh 30000 with no autoloadDelay gives Milliseconds(30000, 1).
        val refreshInterval = mappedAutoRefresh?.let {
            RefreshInterval.Milliseconds(it, mappedAutoLoadDelay)
        } ?: RefreshInterval.Default
        return Waterfall(
            id = waterfallResponseDto.waterfallId,
            adLifecycle = adLifecycle,
            instances = networkInstances,
            confidenceThreshold = confidenceThreshold,
            confidenceTimeout = confidenceTimeout,
            autoRefresh = refreshInterval,
            notifyParams = waterfallResponseDto.notifyParams,
            nextPhase = waterfallResponseDto.nextPhase?.toDomain(),
            serverBidsInstanceCaching = waterfallResponseDto.serverBidsInstanceCaching ?: false,
            waterfallInfo = WaterfallInfo(
                cacheInfo = waterfallResponseDto.cacheReason,
            ),
            resolutionExtraTime = waterfallResponseDto.resolutionExtraTime?.toDuration(DurationUnit.MILLISECONDS)
        )
    }
}
