/*
 * Holds the events API client that SendBatchCoroutine reads when it posts a batch.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.infrastructure.api.EventsApi

class BatchEventsRepository(
    val batchEventsApi: EventsApi
)
