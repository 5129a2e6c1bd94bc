package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point for the SDK's force-update flow.
 *
 * Only the parameters in [ForceUpdateConfig] are consulted. By default they
 * are read from `IntegrationSDK`; [configProvider] can supply them instead.
 */
class ForceUpdateManager(
    private val configTimeoutMs: Long = DEFAULT_CONFIG_TIMEOUT_MS,
    private val configPollIntervalMs: Long = DEFAULT_CONFIG_POLL_INTERVAL_MS,
    private val configProvider: () -> ForceUpdateConfig? = {
        val minimum = IntegrationSDK.minimumAppVersion
        if (minimum.isNullOrBlank()) {
            // Null makes awaitConfig keep polling until a non-blank minimum version appears or the
            // timeout ends.
            null
        } else {
            ForceUpdateConfig(
                minimumAppVersion = minimum,
                forceUpdateDate = IntegrationSDK.forceUpdateDate,
                storePage = IntegrationSDK.storePage
            )
        }
    },
) {

    companion object {
        private const val TAG = "ForceUpdateManager"
        const val DEFAULT_CONFIG_TIMEOUT_MS: Long = 15_000L
        const val DEFAULT_CONFIG_POLL_INTERVAL_MS: Long = 500L
    }

    private var job: Job? = null

    @Volatile
    private var dialogShown: Boolean = false

    /**
     * Cancels any previous check, waits for the config and shows the
     * force-update dialog if an update is required.
     */
    fun check(activity: Activity, scope: CoroutineScope) {
        // Cancelling first ensures that only one pending check can reach the point of showing the
        // dialog.
        job?.cancel()
        job = scope.launch {
            val config = awaitConfig()
            if (config == null) {
                Log.d(TAG, "check() Talnevia config unavailable, skipping")
                return@launch
            }

            val forced = ForceUpdateChecker.isForcedUpdateRequired(
                activity,
                config.minimumAppVersion,
                config.forceUpdateDate
            )
            if (!forced) return@launch

            // The wait for config can take up to the timeout, so the activity may have finished by
            // now. Check its state again before showing.
            if (!activity.isFinishing && !activity.isDestroyed) {
                Log.i(
                    TAG,
                    "check() forcing update [min=${config.minimumAppVersion}" +
                            ", date=${config.forceUpdateDate}]"
                )
                dialogShown = true
                ForceUpdateDialog.show(activity, config.storePage)
            }
        }
    }

    /** Cancels any pending wait loop. Safe to call multiple times. */
    fun cancel() {
        // Calling this with no job is a no-op, so repeated calls do no harm.
        job?.cancel()
        job = null
    }

    /**
     * Waits up to [configTimeoutMs] (checked every [configPollIntervalMs])
     * for [configProvider] to return a config. Returns `null` when the
     * timeout is exhausted without a config appearing.
     */
    private suspend fun awaitConfig(): ForceUpdateConfig? {
        var elapsedMs = 0L
        while (true) {
            val config = configProvider()
            if (config != null) return config
            // With the defaults of 15000 and 500, the provider is called at 0, 500, …, 15000 ms,
            // which is 31 calls, before null is returned.
            if (elapsedMs >= configTimeoutMs) return null
            delay(configPollIntervalMs)
            // Only delay time is counted, so time spent inside configProvider makes the real wait
            // longer than configTimeoutMs.
            elapsedMs += configPollIntervalMs
        }
    }
}
