/*
 * Records the first class that asks to initialize and rejects any later request from a different
 * class. A coroutine mutex runs each check alone, so the read and the write of the recorded class
 * happen together.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object IronSourceSdkInitChecker {

    private var initializedClass: Class<*>? = null
    private val mutex = Mutex()

    suspend fun checkInit(clazz: Class<*>): Either<AdapterLoadError, Unit> = mutex.withLock {
        val currentInitializedClass = initializedClass
        if (currentInitializedClass == null) {
            initializedClass = clazz
            success(Unit)
        } else {
            // Classes are compared by identity, so repeat calls from the first class keep
            // succeeding.
            if (currentInitializedClass != clazz) {
                error(AdapterLoadError.ReInitialization)
            } else {
                success(Unit)
            }
        }
    }
}
