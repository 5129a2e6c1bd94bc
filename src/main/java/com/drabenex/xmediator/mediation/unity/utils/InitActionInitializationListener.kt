/*
 * Adapts Unity's initialization callbacks to a suspended caller. Completion resumes the
 * continuation with success, while failure logs Unity's error and message and then resumes with a
 * generic initialization error.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class InitActionInitializationListener(private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) :
    IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
        continuation.resume(success(Unit))
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError,
        message: String
    ) {
        XMediatorLogger.error(Category.loggerCategory) { "Unity SDK init error: $error $message" }
        // Unity's specific error survives only in the log. The caller sees
        // AdapterLoadError.Initialization for every kind of failure.
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
