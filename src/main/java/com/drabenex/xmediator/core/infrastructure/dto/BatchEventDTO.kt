/*
 * Pairs an event envelope with its payload for BatchEventSerializer.
 */
package com.drabenex.xmediator.core.infrastructure.dto

data class BatchEventDTO(
    @Transient
    val baseBatchEventDTO: BaseEventDTO,
    @Transient
    val payload: AdStateDto
)
