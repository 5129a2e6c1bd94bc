/*
 * Logs app-wide moves between foreground and background under the APP-LIFECYCLE category once
 * subscribeToLifecycleEvents has been awaited. The lifecycle library calls the annotated observer
 * methods, not this code, which is why they are marked unused.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppLifecycleLogger {
    private val category = Category("APP-LIFECYCLE")

    private val lifecycleObserver = object : LifecycleObserver {

        // ON_STOP and ON_START come from ProcessLifecycleOwner, so they reflect the whole app
        // rather than one activity.
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        @SuppressWarnings("unused")
        fun onBackground() {
            XMediatorLogger.info(category) {
                backgroundMessage()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        @SuppressWarnings("unused")
        fun onForeground() {
            XMediatorLogger.info(category) {
                foregroundMessage()
            }
        }

        private fun backgroundMessage() = "App sent to background"

        private fun foregroundMessage() = "App is now in foreground"
    }

    suspend fun subscribeToLifecycleEvents() {
        // Lifecycle observers must be registered on the main thread.
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }
}
