package com.drabenex.xmediator.mediation.unity.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.unity3d.ads.UnityAds

/**
 * Starts the Unity Ads SDK; the listener resumes the continuation when the SDK reports back.
 */
internal class InitAction {
    operator fun invoke(
        context: Context,
        params: UnityInitParams,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    ) {
        UnityAds.initialize(context, params.gameId, params.isTest, InitActionInitializationListener(continuation))
        UnityAds.setDebugMode(params.isVerbose)
    }
}
