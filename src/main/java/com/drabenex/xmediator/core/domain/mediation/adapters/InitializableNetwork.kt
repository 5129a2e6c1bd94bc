package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/**
 * A network adapter that the SDK creates by class name from the init response and starts once.
 */
interface InitializableNetwork {
    suspend fun initialize(
        extras: Map<String, Any?>,
        applicationContext: Context,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit>

    suspend fun isInitialized(
        extras: Map<String, Any?>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean>
}
