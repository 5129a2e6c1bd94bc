/*
 * Bundles many small interface implementations, and createAdapter is the one doing real work. It
 * builds a MediaCodec by name from the configuration, configures and starts it inside trace
 * sections, and wraps it in w0_2. Most other members return fixed values: empty strings for device
 * details, a zero-to-one value range that accepts nothing, a cookie jar that keeps nothing, and an
 * uploader that reports success without sending. The GIF encoder writes the decoder's raw bytes
 * straight to a file, and media sources are read from a ByteBuffer. As in the sibling classes,
 * code only changes equals and hashCode.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.fragment.app.FragmentActivity
import bytes.ByteBufferUtils
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import collection.Emptiable
import com.ralrero.protobuf.c5
import com.tappx.ads.k4_2
import encoding.Options
import encoding.ResourceEncoder
import extractor.TimestampConverter
import factory.Creator
import gif.GifDrawable
import gif.GifFrameLoader
import holder.StateHolder
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import lifecycle.FrameWaiter
import loader.LoaderFactory
import loader.MultiLoaderFactory
import loader.RemoteUrl
import loader.UrlStreamLoader
import model.DeviceType
import model.SdkContext
import model.UserInfo
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.w0_2
import resource.AdLoadParams
import resource.AdLogger
import scale.ScaleModel
import sdk.SdkCore
import state.StateFactory
import upload.DataUploader
import upload.UploadStatus
import upload.UploadSuccess
import user.UserInfoProvider
import util.Trace
import video.ByteBufferDataSource
import video.MediaInitializer

class CodecFactory(@JvmField val code: Int) : ArtworkFragment, ScaleModel, StateFactory,
    com.datadog.android.core.internal.system.a_2, c5, k4_2, Emptiable, TimestampConverter, ContextAware,
    Creator, UserInfoProvider, LoaderFactory, CookieJar, MediaInitializer, CodecAdapterFactory,
    ResourceEncoder, FrameWaiter, DataUploader {

    companion object {
        @JvmField
        var instance: CodecFactory? = null

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val name = configuration.codecInfo.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }
    }

    override fun createState(): StateHolder = throw IllegalStateException("not implemented")

    override fun accept(component: Any?) {
        component as Activity
    }

    override fun initialize(context: Context?) {}

    /**
     * Wraps the loader that the factory builds for RemoteUrl to InputStream, so remote URLs are
     * served through that stream loader.
     */
    override fun build(factory: MultiLoaderFactory) =
        UrlStreamLoader(factory.build(RemoteUrl::class.java, InputStream::class.java), 1)

    override fun create() = AdLoadParams()

    override fun d(): String = ""

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // Declared outside the try so the catch blocks can release a codec that was created but
        // then failed to configure or start.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            // Flags of 0 configure the codec as a decoder, because
            // MediaCodec.CONFIGURE_FLAG_ENCODE is not set.
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return w0_2(codec)
        } catch (e: IOException) {
            // If createCodec itself failed, codec is still null and there is nothing to release.
            // In either case the exception is rethrown unchanged.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    // Variant 0 instances are all equal to each other.
    override fun equals(other: Any?): Boolean {
        when (code) {
            0 -> {
                var result = true
                if (this !== other) {
                    val otherClass = other?.javaClass
                    // CodecFactory is final, so this class check admits every CodecFactory and
                    // nothing else, whatever its code.
                    if (CodecFactory::class.java != otherClass) {
                        result = false
                    }
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    override fun getUserInfo(): UserInfo = UserInfo()

    override fun currentValue(): Float = 0f

    override fun getArchitecture(): String = ""

    override fun getDeviceModel(): String = ""

    override fun getDeviceName(): String = ""

    override fun getDeviceType(): DeviceType = DeviceType.MOBILE

    override fun getOsVersion(): String = ""

    override fun encode(data: Any?, file: File?, options: Options?): Boolean {
        // data must be an AdLogger holding a GifDrawable. Any other shape throws
        // ClassCastException, which the catch below does not handle.
        val drawable = (data as AdLogger<*>).get() as GifDrawable
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing it out leaves the
            // decoder's buffer position unchanged.
            ByteBufferUtils.toFile((drawable.state.frameLoader as GifFrameLoader).decoder.rawData.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            // An IOException becomes false, and it is logged only when WARN logging is enabled for
            // the GifEncoder tag.
            return false
        }
    }

    override fun hashCode(): Int {
        when (code) {
            0 -> return CodecFactory::class.java.hashCode()
            else -> return super.hashCode()
        }
    }

    override fun getEncodeStrategy(options: Options?): Int = 1

    override fun isEmpty(): Boolean = true

    override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()

    override fun k(): String = ""

    override fun discard(component: Any?) {
        component as Activity
    }

    override fun m(): String = ""

    override fun n(): String = ""

    override fun install(sdkCore: SdkCore, context: Context) {}

    override fun onSuccess(result: Any?) {
        result as Void?
    }

    override fun setUserInfo(userInfo: UserInfo) {}

    /**
     * Throws for every value. acceptsValue reports false for all values, and the range runs from
     * currentValue 0 to maxValue 1.
     */
    override fun applyValue(value: Float): Boolean = throw IllegalStateException("not implemented")

    override fun acceptsValue(value: Float): Boolean = false

    override fun register(activity: FragmentActivity?) {}

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    /**
     * Identity mapping: a timestamp of 5000 microseconds converts to 5000.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = timeUs

    /**
     * Ignores the context, the batch and the metadata, and returns the shared success instance.
     */
    override fun upload(context: SdkContext, batch: List<*>, batchMetadata: ByteArray?): UploadStatus =
        UploadSuccess.INSTANCE

    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor, data: Any?) {
        // data must be a ByteBuffer. The extractor reads it through ByteBufferDataSource, and
        // initRetriever below does the same for metadata.
        val buffer = data as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun maxValue(): Float = 1f

    override fun initRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        val buffer = data as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }
}
