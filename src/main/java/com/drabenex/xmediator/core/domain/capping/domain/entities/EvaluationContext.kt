/*
 * Bundles the current time, a session id and a rolling-window limit given as a Kotlin Duration.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import kotlin.time.Duration
import java.util.Date

internal data class EvaluationContext(
    val now: Date,
    val sessionId: String,
    val rollingWindowLimit: Duration,
)
