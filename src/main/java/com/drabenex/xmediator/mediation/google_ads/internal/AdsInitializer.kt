/*
 * Runs SDK startup through config.start under a mutex, so concurrent callers wait their turn; when
 * initialized is true, a caller returns success without starting again.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AdsInitializer {
    /**
     * Held for the whole startup call, so two starts never overlap.
     */
    private val mutex = Mutex()
    internal var appContext: WeakReference<Context?> = WeakReference(null)
    internal var initialized: Boolean = false

    internal suspend fun initialize(context: Context, config: GoogleInitParams): Either<AdapterLoadError, Unit> = mutex.withLock {
        // Once initialized, later calls succeed right away
        if (initialized) {
            return@withLock success(Unit)
        }
        // Only the application context is kept, so no activity is held by this object;
        // config.start still receives the context that was passed in.
        appContext = WeakReference(context.applicationContext)
        wrapCallback(coroutineContext) { callback ->
            config.start(context, callback)
        }
    }
}
