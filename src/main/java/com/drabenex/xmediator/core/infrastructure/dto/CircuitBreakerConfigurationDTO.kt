package com.drabenex.xmediator.core.infrastructure.dto

import da.c

/**
 * All three settings are declared non-nullable and have no default values.
 */
internal data class CircuitBreakerConfigurationDTO(
    @c("open_circuit_time") var openCircuitTime: Long,
    @c("error_codes") var errorCodes: List<Int>,
    @c("error_count_threshold") var errorCountThreshold: Int
)
