/*
 * Suspending wrapper that loads the native ad with no extra steps.
 */
package com.drabenex.xmediator.core.api

private suspend fun Native.loadAfterContext() {
    loadAd()
}
