/*
 * Holds one process-wide pair of load and failure callbacks: callers register them with the
 * setters, ad code fires them through the trigger methods, and disposeCallbacks clears both.
 */
package com.hm.admanagerx

import android.util.Log

private const val TAG = "AdEventsManager"

object AdEventsManager {

    var onAdLoaded: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null

    fun setLoadCallback(newCallback: () -> Unit) {
        Log.i(TAG, "setLoadCallback: ")
        onAdLoaded = newCallback
    }

    fun setFailCallback(newCallback: () -> Unit) {
        Log.i(TAG, "setFailCallback: ")
        onAdFailed = newCallback
    }

    /**
     * Does nothing when no callback is set, and each setter call replaces the previous callback
     * rather than adding another.
     */
    fun triggerAdLoad() {
        Log.i(TAG, "TAG triggerAdLoad: ${onAdLoaded}")
        onAdLoaded?.invoke()
    }

    fun triggerAdFailed() {

        Log.i(TAG, "TAG triggerAdFailed: ${onAdFailed}")

        onAdFailed?.invoke()
    }

    fun disposeCallbacks() {
        Log.i(TAG, "disposeCallbacks: ")
        onAdLoaded = null
        onAdFailed = null
    }

}
