package com.weldedor.android.xmediator.core.fullscreen

/**
 * Makes the wrapper of one placement whose events go to the given auto-loading listener.
 */
fun interface FullscreenWrapperFactory<T> {
    fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<T>
}
