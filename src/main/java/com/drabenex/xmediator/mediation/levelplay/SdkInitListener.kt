/*
 * Connects the SDK's init callbacks to the suspended initializer by resuming its continuation with
 * an Either result. On success the app key is saved to LevelPlayInitializer.sdkAppKey before
 * resuming, so code that runs after resumption can read it.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

internal class SdkInitListener(
    val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    val appKey: String,
) : LevelPlayInitListener {

    /**
     * The SDK's error details are only logged; the caller receives the generic
     * AdapterLoadError.Initialization.
     */
    override fun onInitFailed(error: LevelPlayInitError) {
        XMediatorLogger.error(Category.loggerCategory) { error.toString() }
        continuation.resume(error(AdapterLoadError.Initialization))
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        LevelPlayInitializer.sdkAppKey = appKey

        XMediatorLogger.info(Category.loggerCategory) { "LevelPlay SDK initialized" }

        continuation.resume(success(Unit))
    }
}
