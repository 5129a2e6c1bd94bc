/*
 * Runs one adapter's initialization and stores the outcome in the loader's initResult. It times
 * the call and records the latency only on success. Any exception is turned into an initialization
 * error instead of being thrown.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class InitJobCoroutine(
    private val wrapper: AdapterLoader,
    private val initConfig: InitPartner,
    private val application: Application,
    private val activityRef: WeakReference<Activity>,
    private val statsConfig: InitPartner,
) {
    suspend fun run() {
        // initResult is assigned in both paths, success or failure.
        wrapper.initResult = try {
            // Taken before the params are decorated, so the latency includes decoration. For
            // example, 1000 then 1250 records 250.
            val initRequestTimeStamp = wrapper.timeProvider.now()
            val result = wrapper.initializableNetwork.initialize(
                wrapper.decorateInitParams(
                    initConfig
                ), application, activityRef
            )
            if (result is Either.Success) {
                // Latency is stored under statsConfig's name, which is separate from the
                // initConfig used for initialization.
                wrapper.statsRepository.recordLatency(
                    statsConfig.name,
                    wrapper.timeProvider.now() - initRequestTimeStamp
                )
            }
            result
        } catch (exception: Throwable) {
            XMediatorLogger.error { initErrorMessage(exception) }
            error(AdapterLoadError.Initialization)
        }
    }

    companion object {
        private fun initErrorMessage(exception: Throwable) =
            "(MediationNetwork) Init exception: " + exception.stackTraceToString()
    }
}
