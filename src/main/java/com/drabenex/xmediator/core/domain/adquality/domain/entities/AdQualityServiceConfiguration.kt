/*
 * Settings for an ad quality service: class name, parameters, and init timeout.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

import kotlin.time.Duration

class AdQualityServiceConfiguration(
    val className: String,
    val params: Map<String, Any>,
    val initTimeout: Duration
)
