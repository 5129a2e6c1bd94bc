package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import ads4.BannerAdManager
import ads4.InterstitialAdManager
import ads4.NativeAdManager
import ads4.RewardedAdManager
import ageconfig.AgeSignalsConfig
import agesignals.AgeSignalsClient
import agesignals.AgeSignalsProvider
import agesignals.AgeSignalsResult
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import appopen.AppOpenPresenter
import bitmaps.BitmapConfigs
import buffering.Buffers
import com.chartboost.sdk.impl.nd_2
import com.ralrero.protobuf.c7_2
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.inmobi.media.A0
import com.inmobi.media.L0
import com.inmobi.media.Md
import com.inmobi.media.Qc
import com.inmobi.media.V2
import com.inmobi.media.Z5
import com.inmobi.media.a2_2
import com.inmobi.media.jb
import com.inmobi.media.m3_2
import com.inmobi.media.nn_2
import com.inmobi.media.qa_2
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper
import decode.BitmapDecoder
import decode.DecodedImage
import decode.DensityMetadata
import decode.ExceptionCapturingSource
import decode.ExifData
import decode.ExifPolicy
import decode.ExifSupport
import decode.ExifTransforms
import dimensions.DimensionUtils
import exif.ExifInputStream
import extensions.ViewExtensions
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import home.HomeNativeAdHolder
import imaging.MemoryCache
import kotlin.jvm.internal.Ref
import lifecycle.ScopeCloseListener
import logging.Logger
import numbers.Rounding
import registry.ScopeStore
import scoping.DependencyScope
import sizing.ScaleMode
import sizing.TargetSize

/*
 * Zero-argument function whose body is chosen by b_3; c_3 is the value it works on.
 */
class b(payload: Any?, kind: Int) : () -> Any? {
    @JvmField
    val b_3: Int = kind

    @JvmField
    val c_3: Any? = payload

    /**
     * The payload must match the type expected by its kind, or the cast throws ClassCastException.
     * Any kind above 28, or a negative one, goes to the last branch.
     */
    override fun invoke(): Any? =
        when (b_3) {
            0 -> TestNativeAdapter.a(c_3 as TestNativeAdapter)
            1 -> MetaViaAdMobNetworkStatusProvider.a(c_3 as ClassNotFoundException)
            2 -> IntegrationReportActivity.a(c_3 as NetworkStatus.Successful)
            3 -> IntegrationReportActivity.a(c_3 as NetworkStatus.MissingAdapter)
            4 -> TopActivitiesLifecycleCallbacks.a(c_3 as Ref.IntRef)
            5 -> NativeWrapper.a(c_3 as NativeWrapper)
            // Kind 6 returns the payload unchanged.
            6 -> c_3
            // Reading value forces the lazy cache to be created.
            7 -> (c_3 as AppOpenPresenter).memoryCacheLazy.value as MemoryCache
            // Each tracker is keyed by the name of its manager's ad config.
            8 -> AdAnalyticsTracker((c_3 as BannerAdManager).mAdConfigManager.name)
            9 -> AdAnalyticsTracker((c_3 as InterstitialAdManager).adConfigManager.name)
            10 -> AdAnalyticsTracker((c_3 as NativeAdManager).mAdConfigManager.name)
            11 -> AdAnalyticsTracker((c_3 as RewardedAdManager).adConfigManager.name)
            12 -> {
                val scope = c_3 as DependencyScope
                val container = scope.container
                (container.logger as Logger).debug("|- (-) Scope - id:'" + scope.id + "'")
                val callbacks = scope.callbacks
                for (callback in callbacks) {
                    // A callback whose component is null throws here. That happens before anything
                    // is cleared, so the scope stays open and registered.
                    java.util.Objects.requireNonNull(
                        (callback as ScopeCloseListener).component,
                        "null cannot be cast to non-null type org.koin.android.scope.AndroidScopeComponent",
                    )
                }
                // The callbacks are cleared and the scope is marked closed before it is removed
                // from the store.
                callbacks.clear()
                scope.closed = true
                scope.sourceValue = null
                // The parameter stack holds an ArrayDeque. It is emptied and then dropped so no
                // parameters outlive the scope.
                val stack = scope.parameterStack
                if (stack != null) {
                    val deque = stack.get() as ArrayDeque<*>?
                    if (deque != null) {
                        deque.clear()
                    }
                }
                scope.parameterStack = null
                (container.scopeStore as ScopeStore).remove(scope)
                Unit
            }
            13 -> {
                val decoder = c_3 as BitmapDecoder
                val options = BitmapFactory.Options()
                val decodeOptions = decoder.options
                val source = decoder.source
                val safeSource = ExceptionCapturingSource(source.openSource())
                val bufferedSource = Buffers.buffer(safeSource)
                // Read only the image bounds first.
                options.inJustDecodeBounds = true
                // The bounds pass reads from a peek, so the bytes stay available for the Exif read
                // and the real decode.
                BitmapFactory.decodeStream(c7_2(bufferedSource.peek(), 3), null, options)
                // Read errors are captured by the source wrapper and rethrown after each pass.
                // This way a failed read surfaces as its own exception rather than as a null
                // bitmap.
                val boundsError = safeSource.exception as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                val readExif =
                    when (decoder.exifPolicy) {
                        ExifPolicy.RESPECT_SUPPORTED_TYPES ->
                            outMimeType != null && ExifSupport.supportedMimeTypes.contains(outMimeType)
                        ExifPolicy.IGNORE -> false
                        ExifPolicy.RESPECT_ALL -> true
                    }
                val exifData =
                    if (readExif) {
                        val exif = ExifInterface(ExifInputStream(c7_2(bufferedSource.peek(), 3)))
                        ExifData(exif.isFlipped, exif.rotationDegrees)
                    } else {
                        ExifData.NONE
                    }
                val exifError = safeSource.exception as Exception?
                if (exifError != null) {
                    throw exifError
                }
                // Hardware bitmaps cannot be mutable, so the decode asks for an immutable bitmap.
                options.inMutable = false
                if (Build.VERSION.SDK_INT >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        io.bidmachine.util.a_2.t(options, colorSpace)
                    }
                }
                val context = decodeOptions.context
                val size = decodeOptions.size
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                var config: Bitmap.Config? = decodeOptions.config
                val isFlipped = exifData.isFlipped
                val rotationDegrees = exifData.rotationDegrees
                // The Exif transform draws onto a canvas, which needs a software config.
                if ((isFlipped || rotationDegrees > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so RGB_565 loses no transparency here.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // An RGBA_F16 source keeps F16 precision unless a hardware config was requested.
                // outConfig comes from the bounds pass.
                options.inPreferredConfig =
                    if (Build.VERSION.SDK_INT >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                        config != Bitmap.Config.HARDWARE
                    ) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }
                val metadata = source.metadata()
                // Density-based scaling is used only for DensityMetadata sources requested at
                // original size. Every other case goes through sample size and scale.
                if (metadata !is DensityMetadata || size != TargetSize.ORIGINAL) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // Non-positive bounds mean the size could not be read, so the image is decoded
                    // unscaled.
                    if (outWidth > 0 && outHeight > 0) {
                        // The bounds describe the stored image, so a 90 or 270 degree Exif
                        // rotation swaps width and height before comparing with the target.
                        val isRotated = rotationDegrees == 90 || rotationDegrees == 270
                        val srcWidth = if (isRotated) outHeight else outWidth
                        val srcHeight = if (isRotated) outWidth else outHeight
                        val scale = decodeOptions.scale
                        val dstWidth =
                            if (size == TargetSize.ORIGINAL) srcWidth else DimensionUtils.toPx(size.width, scale)
                        val dstHeight =
                            if (size == TargetSize.ORIGINAL) srcHeight else DimensionUtils.toPx(size.height, scale)
                        // Integer division and highestOneBit keep the sample size a power of two.
                        // For example, 3000/1000 = 3 becomes 2, and 4000/1000 becomes 4. If the
                        // target is larger than the source, the quotient is 0, and that is clamped
                        // to 1 below.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize =
                            when (scale) {
                                // FILL takes the smaller sample so both sides stay at least the
                                // target size. FIT takes the larger so the image fits inside it.
                                ScaleMode.FILL -> Math.min(widthSampleSize, heightSampleSize)
                                ScaleMode.FIT -> Math.max(widthSampleSize, heightSampleSize)
                            }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sampleDivisor = sampleSize.toDouble()
                        // This is the scale still needed after subsampling. For example, a 3000 px
                        // source, a 1000 px target and sample 2 give 1000 / 1500 ≈ 0.667.
                        val widthScale = dstWidth / (srcWidth / sampleDivisor)
                        val heightScale = dstHeight / (srcHeight / sampleDivisor)
                        var scaleFactor =
                            when (scale) {
                                ScaleMode.FILL -> Math.max(widthScale, heightScale)
                                ScaleMode.FIT -> Math.min(widthScale, heightScale)
                            }
                        // With allowInexactSize the image is never enlarged; only downscaling is
                        // applied.
                        if (decodeOptions.allowInexactSize && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }
                        val isExact = scaleFactor == 1.0
                        options.inScaled = !isExact
                        if (!isExact) {
                            // Express the remaining scale as a density ratio.
                            if (scaleFactor > 1.0) {
                                // Upscaling is expressed as a density ratio near Int.MAX_VALUE so
                                // rounding loses almost nothing. For example, a factor of 2.0
                                // gives inDensity 1073741824 against a target of 2147483647, so
                                // BitmapFactory scales by about 2.
                                options.inDensity = Rounding.roundToInt(Int.MAX_VALUE / scaleFactor)
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = Rounding.roundToInt(Int.MAX_VALUE * scaleFactor)
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                }
                val decoded =
                    bufferedSource.use {
                        BitmapFactory.decodeStream(c7_2(it, 3), null, options)
                    }
                val decodeError = safeSource.exception as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                if (decoded == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.",
                    )
                }
                var bitmap: Bitmap = decoded
                // Using the display density makes the drawable draw the bitmap at its pixel size.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Rotating about the centre can move the bounds off the origin. For example,
                    // 100×50 rotated 90° about (50,25) gives left 25 and top -25, so the next step
                    // translates by (-25, 25).
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed =
                        if (rotationDegrees != 90 && rotationDegrees != 270) {
                            Bitmap.createBitmap(
                                bitmap.width,
                                bitmap.height,
                                bitmap.config ?: Bitmap.Config.ARGB_8888,
                            )
                        } else {
                            Bitmap.createBitmap(
                                bitmap.height,
                                bitmap.width,
                                bitmap.config ?: Bitmap.Config.ARGB_8888,
                            )
                        }
                    Canvas(transformed).drawBitmap(bitmap, matrix, ExifTransforms.paint)
                    // The decoded bitmap is no longer needed once it has been drawn into the
                    // transformed copy.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // This is true whenever the result differs in size from the source, whether by
                // subsampling or by density scaling.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodedImage(drawable, isSampled)
            }
            14 -> (c_3 as nd_2).b()
            15 -> {
                val config = c_3 as AgeSignalsConfig
                val provider: AgeSignalsProvider
                if (config.useFakeSignals) {
                    val status =
                        when (config.fakeStatus as String) {
                            "SUPERVISED" -> 1
                            "VERIFIED" -> 0
                            "SUPERVISED_APPROVAL_PENDING" -> 2
                            "SUPERVISED_APPROVAL_DENIED" -> 3
                            "UNKNOWN" -> 4
                            else -> 0
                        }
                    // The fake provider always returns this fixed result, whatever the device
                    // reports.
                    val result = AgeSignalsResult(status, 13, 17, null, "fake_install_id_debug")
                    provider = AgeSignalsProvider()
                    provider.fakeResult = result
                } else {
                    provider = AgeSignalsProvider(AgeSignalsClient(config.context as Context))
                }
                provider
            }
            16 -> {
                val adapter = (c_3 as AlbumClickFragment).adapter
                // Selection is turned off only when it is currently true; a null value is left
                // untouched.
                if (adapter.isSelectionEnable.value != null) {
                    if (adapter.isSelectionEnable.value!!) {
                        adapter.isSelectionEnable.value = false
                    }
                }
                Unit
            }
            17 -> {
                val holder = c_3 as HomeNativeAdHolder
                // The container is hidden only while the home native ad is not loaded. It is never
                // shown again here.
                if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_REFRESH_AD)) {
                    val container = holder.frameContainer
                    if (container != null) {
                        ViewExtensions.hide(container)
                    }
                }
                Unit
            }
            18 -> {
                val adapter = (c_3 as ArtistClickFragment).adapter
                if (adapter.isSelectionEnable.value != null) {
                    if (adapter.isSelectionEnable.value!!) {
                        adapter.isSelectionEnable.value = false
                    }
                }
                Unit
            }
            19 -> A0.b(c_3 as A0)
            20 -> L0.a(c_3 as L0)
            21 -> Md.a(c_3 as Md)
            22 -> Qc.a(c_3 as Qc)
            23 -> Z5.a(c_3 as Z5)
            24 -> a2_2.e(c_3 as a2_2)
            25 -> jb.a(c_3 as jb)
            26 -> m3_2.b(c_3 as V2)
            27 -> com.inmobi.media.nd_2.a(c_3 as com.inmobi.media.nd_2)
            28 -> nn_2.a(c_3 as nn_2)
            else -> qa_2.d(c_3 as qa_2)
        }
}
