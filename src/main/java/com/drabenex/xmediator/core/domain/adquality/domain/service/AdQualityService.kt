/*
 * Contract for an ad quality service: it exposes adapter and SDK versions as strings, a suspending
 * initialize that yields either an AdapterLoadError or Unit from a context and configuration, and
 * monitor, which gives an AdQualityAdMonitor for one ad.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.service

import android.content.Context

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal interface AdQualityService {

    val adapterVersion: String
    val sdkVersion: String

    suspend fun initialize(
        applicationContext: Context,
        configuration: AdQualityServiceConfiguration,
    ): Either<out AdapterLoadError, Unit>

    fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor
}
