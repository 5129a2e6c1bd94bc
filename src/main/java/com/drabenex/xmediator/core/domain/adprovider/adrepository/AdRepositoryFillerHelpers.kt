/*
 * Builds a RetryService for an ad format, sending each message it emits to the repository debug
 * log under the format's string plus "(filler)".
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.buffer.RetryService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

fun String.identity() = this

/**
 * Each call makes a new RetryService with a new AppVisibilityState, so a buffer shares no
 * visibility state with other buffers.
 */
fun AdFormat2.createBuffer(coroutineDispatchers: CoroutineDispatchers): RetryService =
    RetryService(AppVisibilityState(), coroutineDispatchers) { logFillRequest(it) }

fun AdFormat2.logFillRequest(it: String) {
    AdRepoLogger.logDebug("$this(filler)") { it.identity() }
}
