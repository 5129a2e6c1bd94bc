package com.drabenex.xmediator.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Reads the device's advertising id off the caller's thread. An empty id means it could not be
 * read or the user limited ad tracking.
 */
class AdvertisingIdRetriever(
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) {
    suspend fun getAdvertisingId(context: Context): String = withContext(dispatcher) {
        try {
            // Blocks and throws on the main thread, hence the dispatcher.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (adInfo.isLimitAdTrackingEnabled) "" else adInfo.id.orEmpty()
        } catch (e: Exception) {
            AdvertisingIdLogger.logDebug { retrievalFailedMessage() }
            ""
        } finally {
            AdvertisingIdLogger.logDebug { retrievalSucceededMessage() }
        }
    }

    private companion object {
        fun retrievalFailedMessage() = "Failed to retrieve advertising id."
        fun retrievalSucceededMessage() = "Retrieved advertising id successfully."
    }
}
