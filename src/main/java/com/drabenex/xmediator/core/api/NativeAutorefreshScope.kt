/*
 * Hands an autorefreshed native ad to autorefreshShow after switching to the native's current
 * coroutine context.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import kotlinx.coroutines.withContext

// Runs the autorefresh show on the native's coroutine context
private suspend fun Native.autorefreshScope(
    ad: NativeAd,
    request: NativeShowConfiguration,
    listener: Native.AutorefreshListener
) {
    // The context is read from the flow once, when the call starts.
    withContext(coroutineContextHolder.flow.value) {
        autorefreshShow(ad, request, listener)
    }
}
