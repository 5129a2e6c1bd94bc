/*
 * Filters network requests by whether each request's tag is the very object held in value, which
 * is either passed in directly or picked from a kind code.
 */
package app.support

import android.os.Handler
import android.os.Looper

import com.datadog.android.core.internal.system.BuildSdkVersionProvider

import drmconfig.DrmSettings

import factories.DataSourceFactory

import handlers.MainThreadCallback

import initializers.SdkVersionInitializer

class TagRequestFilter : RequestPredicate {
    val value: Any?

    constructor(kind: Int) {
        when (kind) {
            2 -> {
                val buildSdkVersionProvider = BuildSdkVersionProvider.DEFAULT
                // PUBLICATION mode lets several threads run the initializer at once, but every
                // caller sees the first value returned.
                value = lazy(LazyThreadSafetyMode.PUBLICATION, SdkVersionInitializer(buildSdkVersionProvider, 9))
            }

            3 -> {
                value = Any()
                Handler(Looper.getMainLooper(), MainThreadCallback(this, 1))
            }

            else -> value = Any()
        }
    }

    constructor(tag: Any?) {
        value = tag
    }

    /**
     * Uses identity, not equals, so a request matches only when its tag is this exact instance.
     */
    override fun apply(request: NetworkRequest): Boolean = request.tag === value

    companion object {
        @JvmField
        var instance: TagRequestFilter? = null

        @JvmStatic
        fun buildDrmManager(settings: DrmSettings): com.google.android.exoplayer2.drm.a_2 {
            DataSourceFactory(21, 0.toByte())
            HashMap<Any, Any>()
            throw NullPointerException()
        }
    }
}
