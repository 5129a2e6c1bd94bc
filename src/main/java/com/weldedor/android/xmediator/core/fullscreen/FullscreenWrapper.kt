package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity

/**
 * One placement's core ad (interstitial, rewarded or app-open) as the auto-loading ad drives it.
 */
interface FullscreenWrapper<T> {
    val ad: T

    fun isReady(): Boolean

    fun load()

    fun show(activity: Activity, adSpace: String?)

    fun destroy()
}
