/*
 * Serves bitmaps by URL from the in-memory cache, and otherwise from an OkHttp download that
 * concurrent callers share. getImage checks the cache first, then registers a replaying shared
 * flow in inFlightDownloads. A background collector saves each non-null bitmap to the cache and
 * drops the in-flight entry, so later calls hit the cache. Call.await turns OkHttp's callback into
 * a suspending call, and getImageDrawable maps the results to drawables.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * In-flight map deduplicates downloads: one HTTP request per URL; late collectors share the Eagerly started replay cache.
 * Downloads run on [ioDispatcher] (default from [CoroutineDispatchers.ioDispatcher]) via [flowOn].
 */
internal class OkHttpImageDownloader(
    private val okHttpClient: OkHttpClient,
    private val cache: InMemoryImagesRepository,
    private val ioDispatcher: CoroutineContext = CoroutineDispatchers().ioDispatcher,
) : ImageDownloader {

    /**
     * Shared downloads and their cache-saving collectors run here, tied to this downloader's
     * lifetime rather than to any caller.
     */
    private val scope: CoroutineScope = CoroutineScope(ioDispatcher)
    /**
     * Keyed by URL, it holds the shared flow while a download is pending so callers reuse it
     * instead of issuing another request.
     */
    private val inFlightDownloads = ConcurrentHashMap<String, Flow<Bitmap?>>()

    fun bitmapToDrawableFlow(
        bitmapFlow: Flow<Bitmap?>,
        context: Context,
    ): Flow<BitmapDrawable?> = bitmapFlow.map { bitmap ->
        if (bitmap != null) {
            // The context's resources give the drawable the screen density it scales for.
            BitmapDrawable(context.resources, bitmap)
        } else {
            null
        }
    }

    override fun getImage(url: String): Flow<Bitmap?> {
        // A cache hit skips the network and returns a one-value flow.
        cache[url]?.let { cached ->
            return flowOf(cached)
        }

        return inFlightDownloads.getOrPut(url) {
            flow<Bitmap?> {
                val request = Request.Builder()
                    .url(url)
                    .build()

                val call = okHttpClient.newCall(request)
                // Suspends until OkHttp answers, and an IOException propagates to the catch below.
                val response = call.await()
                if (response.isSuccessful) {
                    // decodeByteArray returns null for bytes it cannot decode, so a successful
                    // response can still emit null.
                    val responseBody = response.body!!.bytes()
                    val bitmap = BitmapFactory.decodeByteArray(
                        responseBody,
                        0,
                        responseBody.size,
                    )
                    emit(bitmap)
                } else {
                    // A non-success status becomes a null bitmap rather than an error.
                    emit(null)
                }
            }.flowOn(ioDispatcher).catch {
                // Removing the entry lets the next getImage for this URL start a fresh request,
                // while current collectors receive null.
                inFlightDownloads.remove(url)
                emit(null)
            }.shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )
                .also { sharedDownload ->
                    scope.launch {
                        // Eager sharing starts the request at once, and this collector caches the
                        // bitmap even if no caller ever collects.
                        sharedDownload.collect { bitmap ->
                            if (bitmap != null) {
                                cache.save(url, bitmap)
                                // Saving before removal means a later getImage finds the cache
                                // instead of starting a new download.
                                inFlightDownloads.remove(url)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Downloads or retrieves from the memory cache, then wraps it as a [BitmapDrawable];
     * [Context] is needed to get the drawable's resources.
     */
    override fun getImageDrawable(url: String, context: Context): Flow<BitmapDrawable?> {
        return bitmapToDrawableFlow(getImage(url), context)
    }
}

/**
 * Resumes with the response for any HTTP status, so the caller decides success through
 * isSuccessful.
 */
private suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: java.io.IOException) {
            // A failure after cancellation is dropped. Otherwise the IOException reaches the flow,
            // where catch clears the in-flight entry and emits null.
            if (!continuation.isCancelled) {
                continuation.resumeWithException(e)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }
    })

    // Cancelling the coroutine cancels the HTTP call, and the isCancelled check in onFailure drops
    // the failure that follows.
    continuation.invokeOnCancellation {
        try {
            cancel()
        } catch (ex: Throwable) {
            // Ignore cancel errors
        }
    }
}
