/*
 * Gathers many small interface implementations in one class, and the constructor's code only
 * changes how equals and hashCode behave. The bitmap pool keeps nothing: put recycles the bitmap
 * at once, so get and getDirty allocate a fresh bitmap on every call. The disk cache stores
 * nothing and always misses, and the lifecycle side starts each listener as soon as it is added.
 * Codec adapters come from AsyncAdapterFactory on newer platforms and from CodecFactory otherwise.
 * Media sources are opened from a ParcelFileDescriptor's file descriptor.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.Window
import androidx.fragment.app.Fragment
import bitmap.BitmapPool
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import com.ralrero.protobuf.c5
import com.tappx.ads.J0
import encoding.Key
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import images.ImageHandler
import io.CacheWriter
import java.io.File
import java.io.IOException
import lifecycle.ConnectivityMonitor
import lifecycle.Lifecycle
import lifecycle.LifecycleListener
import model.NetworkInfo
import okhttp3.internal.http2.j0_2
import sdk.SdkCore
import store.AsyncAdapterFactory
import store.DiskCache
import timing.TimeSource
import util.MimeTypes
import util.Platform
import util.Trace
import video.FrameSource
import video.MediaInitializer
import window.WindowTracker

open class BitmapMediaHelper(@JvmField val code: Int) : ArtworkFragment, TimeSource, WindowTracker,
    com.datadog.android.core.internal.system.p_2, c5, J0, ExtractorOutput, BitmapPool, DiskCache, j0_2,
    FrameSource, MediaInitializer, CodecAdapterFactory, Lifecycle, ConnectivityMonitor, ImageHandler {

    /**
     * The two extra arguments are ignored, and only code is kept.
     */
    constructor(code: Int, first: Any?, second: Any?) : this(code)

    override fun onComplete(result: Any?) {
        // The cast only checks the result: null passes, and any non-null value throws
        // ClassCastException.
        result as Void?
    }

    override fun accept(component: Any?) {
        component as Fragment
    }

    override fun initialize(context: Context) {}

    override fun put(bitmap: Bitmap) {
        // Recycling frees the pixels, so the caller must not use the bitmap after handing it over.
        bitmap.recycle()
    }

    override fun seekMap(seekMap: SeekMap?) {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        val sdkInt = Platform.SDK_INT
        // The async path is taken only when SDK_INT is at least 31, because that test also covers
        // the check for 23. For example, SDK 30 falls through to CodecFactory.
        if (sdkInt >= 23 && sdkInt >= 31) {
            val trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType)
            Trace.log(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + Platform.getTrackTypeString(trackType)
            )
            return AsyncAdapterFactory(trackType).createAdapter(configuration)
        }
        // CodecFactory creates the codec by name, configures and starts it, and releases it if
        // either of those steps fails.
        return CodecFactory(25).createAdapter(configuration)
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    // Variant 0 instances are all equal to each other.
    override fun equals(other: Any?): Boolean {
        // With code 0, null and instances of a subclass are never equal, but any instance of
        // exactly this class is equal, whatever its code.
        when (code) {
            0 -> {
                var result = true
                if (this !== other) {
                    val otherClass = other?.javaClass
                    if (BitmapMediaHelper::class.java != otherClass) {
                        result = false
                    }
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    override fun addListener(listener: LifecycleListener) {
        // No listener list is kept: each listener is started right away, and removeListener has
        // nothing to undo.
        listener.onStart()
    }

    override fun g(): com.datadog.android.core.internal.system.o_2 =
        com.datadog.android.core.internal.system.o_2()

    /**
     * elapsedRealtime counts from boot and keeps counting during deep sleep, so changes to the
     * wall clock do not affect it.
     */
    override fun getTime(): Long = SystemClock.elapsedRealtime()

    override fun getNetworkInfo(): NetworkInfo = NetworkInfo()

    override fun hashCode(): Int {
        when (code) {
            // Matches equals for code 0, because every equal instance returns the same class hash.
            0 -> return BitmapMediaHelper::class.java.hashCode()
            else -> return super.hashCode()
        }
    }

    override fun removeListener(listener: LifecycleListener?) {}

    override fun clear() {}

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun discard(component: Any?) {
        component as Fragment
    }

    override fun start() {}

    override fun stopTracking(window: Window?, context: Activity) {}

    override fun release(bitmap: Bitmap?, pool: BitmapPool?) {}

    override fun put(key: Key?, writer: CacheWriter?) {}

    /**
     * Always a miss, since put above drops the writer without calling it.
     */
    override fun get(key: Key?): File? = null

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun startTracking(window: Window?, context: Context, sdkCore: SdkCore) {}

    override fun track(id: Int, type: Int): TrackOutput = throw UnsupportedOperationException()

    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor, data: Any?) {
        // data must be a ParcelFileDescriptor, or the cast throws ClassCastException before the
        // extractor is touched.
        extractor.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
    }

    override fun initRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
    }

    override fun trimMemory(level: Int) {}
}
