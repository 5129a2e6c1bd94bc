/*
 * Circuit breaker settings mapped by Gson from snake_case keys: an open-circuit time, a list of
 * error codes and an error-count threshold.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class CircuitBreakerConfigurationDTO(
    @SerializedName("open_circuit_time") var openCircuitTime: Long,
    @SerializedName("error_codes") var errorCodes: List<Int>,
    @SerializedName("error_count_threshold") var errorCountThreshold: Int
)
