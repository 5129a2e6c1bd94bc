package com.drabenex.xmediator.core.domain.native_

// Loads the given ad first, then runs the manager's follow-up step.
suspend fun NativeAutorefreshManager.prepareNextAd(ad: NativeAd) {
    loadAutorefreshAd(ad)
    // Runs only after loadAutorefreshAd returns, because that call suspends.
    onTimerElapsed()
}
