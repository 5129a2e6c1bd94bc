/*
 * Reads the process-wide lifecycle state from ProcessLifecycleOwner on each getProperties call and
 * reports it as two lowercase strings, an app visibility and a lifecycle status, so initialize has
 * nothing to prepare. Both values come from one read of currentState, so they always agree with
 * each other.
 */
package com.drabenex.android.xmediator.device_properties.device.lifecycle

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.android.xmediator.device_properties.domain.AppVisibility
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.LifecycleStatus
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toKey
import java.util.Locale

class LifecycleProperties : DevicePropertyProvider {
    override fun initialize(application: Application) {
        // Lifecycle is retrieved in-flight; no initialization required
    }

    override fun getProperties(): Map<String, Any?> {
        val processStateFlags: Lifecycle.State = ProcessLifecycleOwner.get().lifecycle.currentState

        // Only RESUMED counts as foreground, so a process that is STARTED but not resumed is
        // reported as background.
        val appVisibility = if (processStateFlags.isAtLeast(Lifecycle.State.RESUMED)) {
            AppVisibility.FOREGROUND
        } else {
            AppVisibility.BACKGROUND
        }

        // Checks run from the highest state down and the first match wins: STARTED maps to PAUSED,
        // and INITIALIZED or DESTROYED fall through to UNKNOWN.
        val lifecycleStatus: LifecycleStatus =
            if (processStateFlags.isAtLeast(Lifecycle.State.RESUMED)) {
                LifecycleStatus.RESUMED
            } else if (processStateFlags.isAtLeast(Lifecycle.State.STARTED)) {
                LifecycleStatus.PAUSED
            } else if (processStateFlags.isAtLeast(Lifecycle.State.CREATED)) {
                LifecycleStatus.CREATED
            } else {
                LifecycleStatus.UNKNOWN
            }

        return mapOf(
            PropertyKey.LIFECYCLE_APP_VISIBILITY.toKey() to appVisibility.name.lowercase(Locale.US),
            PropertyKey.LIFECYCLE_STATUS.toKey() to lifecycleStatus.name.lowercase(Locale.US)
        )
    }
}
