/*
 * Defers one of many calls as a Runnable by holding an integer selector and three untyped
 * arguments, then casting those arguments in run() to the types the selected case expects before
 * forwarding them. The four-argument constructor takes the selector last, storing the first
 * argument in e, the second in c_3 and the third in d; the three-argument constructor fixes
 * selector 14 and stores its second and third arguments in d and c_3 instead. Most cases only
 * forward the arguments, but cases 13, 17, 27 and 28 carry their own logic: choosing a batch
 * writer under a lock, guarding a native ad show, showing a rewarded ad, and reporting a cached
 * NDK crash. Any selector not matched by 0 to 28, negatives included, falls to the final branch. A
 * mismatch between the stored arguments and the case's casts throws ClassCastException when run()
 * executes, not when the object is built.
 */
package com.ogury.ad.async

import ads4.CallbackInvoker
import ads4.NativeAdManager
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import callbacks.WriterCallback
import com.datadog.android.core.internal.persistence.file.e_2
import com.datadog.android.core.internal.persistence.file.i_2
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.inmobi.media.C3
import com.inmobi.media.Mo
import com.mbridge.msdk.config.dynamic.binddata.wrapper.d
import com.pubmatic.sdk.webrendering.dsa.POBDsaHtmlContent
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.LogEntry
import core.SdkCore
import core.SdkFeature
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.idsync.impl.D
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.b0_2
import io.appmetrica.analytics.impl.u1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.AdPlacementConfig
import io.bidmachine.BidMachine
import io.bidmachine.BidTokenCallback
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager
import io.bidmachine.media3.exoplayer.source.preload.PreloadException
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer
import io.bidmachine.util.Executable
import io.bidmachine.util.IntentUtilsKt
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import mediaevents.EventListener
import mediaevents.EventPayload
import mediaevents.EventSource
import ndk.NdkCrashHandler
import ndk.NdkCrashMessages
import ndk.ReportTarget
import storage.FileBatchWriter
import storage.FileStorage
import storage.NoOpBatchWriter
import util.ValueTriple

/**
 * Runs one of several deferred calls on the stored arguments, selected by [b_3].
 */
class b : Runnable {

    /**
     * Case selector, fixed at construction; run() reads it each time, so running the same instance
     * again repeats the same case with the same arguments.
     */
    @JvmField
    val b_3: Int

    /**
     * Receives the first constructor argument in both constructors; in most cases it is the object
     * or listener the call acts on.
     */
    @JvmField
    val e: Any?

    @JvmField
    val d: Any?

    @JvmField
    val c_3: Any?

    constructor(firstArg: EventSource, secondArg: EventListener, thirdArg: EventPayload) {
        // Case 14 reads e as EventSource, d as EventListener and c_3 as EventPayload, which is
        // exactly how this constructor assigns them.
        b_3 = 14
        e = firstArg
        // Unlike the four-argument constructor, here the second argument goes to d and the third
        // to c_3, so both constructors feed case 14 consistently.
        d = secondArg
        c_3 = thirdArg
    }

    /**
     * Produces no result; its only effects are those of the chosen call, and a wrong argument type
     * surfaces here as a cast exception.
     */
    override fun run() {
        when (b_3) {
            // d is forwarded without a cast, so it may be any value, including null.
            0 -> {
                val predicate = c_3 as Function1<*, *>
                val completable = e as Completable
                val scheduler = d
                Completable.c(completable, predicate, scheduler)
            }
            // Same shape as case 0: e is the receiver, c_3 must be a Function1 and d is passed
            // through uncast.
            1 -> {
                val predicate = c_3 as Function1<*, *>
                val single = e as Single
                val scheduler = d
                Single.b(single, predicate, scheduler)
            }
            // e and d are both cast to the same type, so the caller may supply the same instance
            // twice; c_3 must be a Runnable.
            2 -> {
                val app = e as com.onesignal.core.internal.application.impl.a_2
                val task = c_3 as Runnable
                val instance = d as com.onesignal.core.internal.application.impl.a_2
                com.onesignal.core.internal.application.impl.a_2.a(app, task, instance)
            }
            // Cases 3 and 4 share the listener in d and the content in c_3, and differ only in e,
            // a String here and a Context in case 4.
            3 -> {
                val listener = d as POBDsaHtmlContent.OnContentListener
                val dsaContent = c_3 as POBDsaHtmlContent
                val url = e as String
                POBDsaHtmlContent.c(url, dsaContent, listener)
            }
            4 -> {
                val listener = d as POBDsaHtmlContent.OnContentListener
                val dsaContent = c_3 as POBDsaHtmlContent
                val context = e as Context
                POBDsaHtmlContent.b(context, dsaContent, listener)
            }
            // The order of the call's parameters (e, c_3, d) differs from the field order, so the
            // caller must pass the listener, then the ad unit string, then the Throwable.
            5 -> UnityAds.a(
                e as IUnityAdsShowListener,
                c_3 as String,
                d as Throwable
            )
            // Same arguments as case 5, but the listener must be a load listener rather than a
            // show listener.
            6 -> {
                val exception = d as Throwable
                val adUnit = c_3 as String
                val listener = e as IUnityAdsLoadListener
                UnityAds.c(listener, adUnit, exception)
            }
            // The error value sits in c_3 and the message string in d, so with the four-argument
            // constructor the error is passed second and the string third.
            7 -> LoadOperationState.b(
                e as LoadOperationState,
                c_3 as UnityAds.UnityAdsLoadError,
                d as String
            )
            // Mirrors case 7 for initialization: listener in e, error enum in c_3, message in d.
            8 -> SdkProperties.a(
                e as IUnityAdsInitializationListener,
                c_3 as UnityAds.UnityAdsInitializationError,
                d as String
            )
            // The cast to ValueCallback<String> is unchecked: at runtime only the raw
            // ValueCallback type is verified, so a callback of another element type fails later,
            // not here.
            9 -> {
                val callback = d as ValueCallback<String>
                val url = c_3 as String
                val webView = e as WebView
                WebView.b(webView, url, callback)
            }
            // The reason enum is in e, the string in c_3 and the log entry in d.
            10 -> {
                val entry = d as LogEntry
                val str = c_3 as String
                val reason = e as Sdk.SDKError.Reason
                AnalyticsClient.d(reason, str, entry)
            }
            // The downloader comes from c_3 and the request from e; both go to a static call
            // together with the listener.
            11 -> {
                val listener = d as AssetDownloadListener
                val request = e as DownloadRequest
                val downloader = c_3 as AssetDownloader
                AssetDownloader.a(request, downloader, listener)
            }
            // Response is cast with a star projection, so any body type is accepted.
            12 -> {
                val placement = c_3 as Placement
                val loader = e as DefaultAdLoader
                val response = d as Response<*>
                `DefaultAdLoader$fetchAdMetadata$1`.b(loader, placement, response)
            }
            // c_3 is cast to a nullable type, so a null batch argument is valid and leads to a
            // no-op writer rather than an exception.
            13 -> {
                val callback = d as WriterCallback
                val metricsBatch = c_3 as i_2?
                val feature = e as FileStorage
                // The lock on the storage object is held while the file is chosen and while the
                // callback runs, so the callback's own work also happens under that lock.
                synchronized(feature.lock) {
                    // A null file here, from a missing batch or from g() returning null, also
                    // selects the no-op writer.
                    val file: File? = if (metricsBatch != null) metricsBatch.g() else null
                    // The metadata file is looked up only for a non-null file and may itself be
                    // null; FileBatchWriter accepts a null metadata file.
                    val metaFile: File? = if (file != null) metricsBatch?.j(file) else null
                    // Example: a null batch gives NoOpBatchWriter; a batch whose g() returns null
                    // gives NoOpBatchWriter; a batch with a file gives a FileBatchWriter built
                    // from that file, its metadata file and the storage's reader-writers, mover
                    // and logger.
                    callback.invoke(
                        if (metricsBatch != null && file != null)
                            FileBatchWriter(
                                file,
                                metaFile,
                                feature.eventsReaderWriter,
                                feature.metadataReaderWriter,
                                feature.fileMover,
                                feature.logger
                            )
                        else
                            NoOpBatchWriter()
                    )
                }
            }
            // The local names do not match the types; e is the source, c_3 the payload and d the
            // listener.
            14 -> {
                val instanceId = e as EventSource
                val firstRow = c_3 as EventPayload
                val sessionId = d as EventListener
                // The listener receives the source's index and id together with the payload.
                sessionId.dispatch(instanceId.index, instanceId.id, firstRow)
            }
            // The listener comes from c_3 and is passed second, after the object from e.
            15 -> {
                val listener = c_3 as n_2
                val requestConfig = d as RequestConfig
                val sdk = e as D
                n_2.a(sdk, listener, requestConfig)
            }
            // The measurer from e, the handler from c_3 and the Runnable from d go to a static
            // call together.
            16 -> {
                val handler = c_3 as Handler
                val callback = d as Runnable
                val scope = e as BaseCompositeMeasurer
                BaseCompositeMeasurer.a(scope, handler, callback)
            }
            // Shows the native ad only when it is still relevant; otherwise the case does nothing.
            17 -> {
                val instance = e as NativeAdManager
                val placement = d as FrameLayout
                val config = c_3 as String
                // Both conditions must hold: the manager's loaded placement id must equal the
                // stored string (== is a null-safe equals on strings), and the layout must still
                // be attached to a parent. Example: if the layout was removed before this ran,
                // getParent() is null and nothing is shown.
                if (instance.loadedPlacementId == config && placement.getParent() != null) {
                    instance.showNativeAd(placement, 0)
                }
            }
            // d is forwarded uncast, and e must be an instance of the imported type d.
            18 -> {
                val template = d
                val format = c_3 as String
                val locale = e as d
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c(
                    locale,
                    format,
                    template
                )
            }
            // The reporter comes from e, the error details from c_3 and the message from d.
            19 -> {
                val reporter = e as L0
                val details = c_3 as PluginErrorDetails
                val message = d as String
                L0.a(reporter, details, message)
            }
            // The provider from e, the context from c_3 and the library adapter config from d go
            // to a static call.
            20 -> {
                val provider = e as b0_2
                val context = c_3 as Context
                val config = d as AppMetricaLibraryAdapterConfig
                b0_2.a(provider, context, config)
            }
            // Unlike its neighbours, this case calls an instance method on e rather than a static
            // helper.
            21 -> {
                val config = d as AppMetricaConfig
                val context = c_3 as Context
                val provider = e as u1_2
                provider.b(context, config)
            }
            // The token callback from e, the context from c_3 and the placement config from d go
            // to a static call.
            22 -> {
                val config = d as AdPlacementConfig
                val context = c_3 as Context
                val tokenCallback = e as BidTokenCallback
                BidMachine.b(tokenCallback, context, config)
            }
            // The dispatcher from e receives the format from c_3 and the reuse evaluation from d.
            23 -> {
                val format = c_3 as Format
                val evaluation = d as DecoderReuseEvaluation
                val dispatcher = e as AudioRendererEventListener.EventDispatcher
                AudioRendererEventListener.EventDispatcher.c(dispatcher, format, evaluation)
            }
            // The dispatcher from e receives the listener from c_3 and the exception from d.
            24 -> {
                val exception = d as Exception
                val listener = c_3 as DrmSessionEventListener
                val dispatcher = e as DrmSessionEventListener.EventDispatcher
                DrmSessionEventListener.EventDispatcher.c(dispatcher, listener, exception)
            }
            // The manager from e is passed the exception from c_3 and the media source from d, in
            // that order.
            25 -> {
                val source = d as MediaSource
                val job = c_3 as PreloadException
                val provider = e as BasePreloadManager<*>
                BasePreloadManager.d(provider, job, source)
            }
            // The context from e, the string from c_3 and the executable from d go to a static
            // call.
            26 -> {
                val executable = d as Executable
                val context = e as Context
                val page = c_3 as String
                IntentUtilsKt.b(context, page, executable)
            }
            // The shared flag in c_3 ends up false on every path that returns normally: after an
            // early exit and after a show attempt alike.
            27 -> {
                val beginState = d as Function0<Unit>
                val showFailure = c_3 as Ref.BooleanRef
                val provider = e as AppCompatActivity

                // An activity that is finishing or destroyed gets no toast and no ad.
                if (provider.isFinishing || provider.isDestroyed) {
                    showFailure.element = false
                    return
                }

                // When the ad is not loaded, the case logs an error, destroys the rewarded ad
                // entry, shows a long toast with a string resource, and returns without trying to
                // show.
                if (!AdsManagerX.isRewardedAdLoaded(AdConfigManager.REWARD_AD)) {
                    Log.e("RewardedAdDialog", "Rewarded ad not ready when attempting show.")
                    AdsManagerX.destroyRewardedAd(AdConfigManager.REWARD_AD)
                    Toast.makeText(
                        provider,
                        provider.getString(2132018168),
                        Toast.LENGTH_LONG
                    ).show()
                    showFailure.element = false
                    return
                }

                // The reward callback wraps beginState, so beginState can run only through that
                // callback, not directly here.
                AdsManagerX.showRewardedAd(
                    provider,
                    AdConfigManager.REWARD_AD,
                    onRewardEarned = CallbackInvoker(beginState, 5)
                )
                showFailure.element = false
            }

            // The handler in e supplies the cached crash data and report flags, c_3 supplies
            // feature lookup, and d says which target this run reports to.
            28 -> {
                val dataWriter = e as NdkCrashHandler
                val sdkCore = c_3 as SdkCore
                val reportTarget = d as ReportTarget
                // With no cached crash nothing is sent, but the target below is still marked as
                // reported.
                val localCache = dataWriter.lastCrash

                if (localCache != null) {
                    val lastViewEvent = dataWriter.lastViewEvent
                    val userInfo = dataWriter.lastUserInfo
                    val networkInfo = dataWriter.lastNetworkInfo
                    val sourceType = dataWriter.sourceType
                    // Locale.US keeps the message text independent of the device locale.
                    val message = String.format(
                        Locale.US,
                        "NDK crash detected with signal: %s",
                        localCache.signalName
                    )

                    // Ordinal 0 reports through the "rum" feature and ordinal 1 through "logs";
                    // any other ordinal sends nothing.
                    when (reportTarget.ordinal) {
                        // The rum path needs a last view event; without one nothing is sent and
                        // nothing is logged.
                        0 -> if (lastViewEvent != null) {
                            val feature = sdkCore.getFeature("rum")
                            if (feature != null) {
                                (feature as SdkFeature).sendEvent(
                                    mapOf(
                                        "type" to "ndk_crash",
                                        "sourceType" to sourceType,
                                        "timestamp" to localCache.timestamp,
                                        "timeSinceAppStartMs" to localCache.timeSinceAppStartMs,
                                        "signalName" to localCache.signalName,
                                        "stacktrace" to localCache.stacktrace,
                                        "message" to message,
                                        "lastViewEvent" to lastViewEvent
                                    )
                                )
                            } else {
                                // A missing rum feature is only logged at INFO level for the user,
                                // and the crash is not sent anywhere else.
                                com.bumptech.glide.c.G(
                                    dataWriter.internalLogger,
                                    com.datadog.android.api.b.INFO,
                                    com.datadog.android.api.c.USER,
                                    NdkCrashMessages.rumFeatureMissing,
                                    null,
                                    56
                                )
                            }
                        }
                        // Unlike the rum path, the logs path sends even without a view event,
                        // using fewer attributes.
                        1 -> {
                            val attributes: Map<String, Any?>
                            if (lastViewEvent != null) {
                                var ids: ValueTriple
                                try {
                                    // The casts to String? sit inside the try, so a field that is
                                    // not a string also falls into the catch.
                                    val reader = e_2(lastViewEvent, 5)
                                    val applicationId = reader.invoke("application") as String?
                                    val sessionId = reader.invoke("session") as String?
                                    val viewId = reader.invoke("view") as String?
                                    ids = ValueTriple(applicationId, sessionId, viewId)
                                } catch (exception: Exception) {
                                    // A view event that cannot be read is logged as a warning for
                                    // maintainers instead of being thrown.
                                    com.bumptech.glide.c.G(
                                        dataWriter.internalLogger,
                                        com.datadog.android.api.b.WARN,
                                        com.datadog.android.api.c.MAINTAINER,
                                        NdkCrashMessages.rumContextUnreadable,
                                        exception,
                                        48
                                    )
                                    // Null ids make the check below pick the minimal attribute
                                    // map.
                                    ids = ValueTriple(null, null, null)
                                }
                                val applicationId = ids.first as String?
                                val sessionId = ids.second as String?
                                val viewId = ids.third as String?
                                attributes = if (applicationId != null && sessionId != null && viewId != null) {
                                    mapOf(
                                        "session_id" to sessionId,
                                        "application_id" to applicationId,
                                        "view.id" to viewId,
                                        "error.stack" to localCache.stacktrace,
                                        "error.source_type" to sourceType
                                    )
                                } else {
                                    mapOf(
                                        "error.stack" to localCache.stacktrace,
                                        "error.source_type" to sourceType
                                    )
                                }
                            } else {
                                // Without a view event only the stack and source type are
                                // attached.
                                attributes = mapOf(
                                    "error.stack" to localCache.stacktrace,
                                    "error.source_type" to sourceType
                                )
                            }

                            // The sent event carries the network and user info read earlier, which
                            // may be null.
                            val feature = sdkCore.getFeature("logs")
                            if (feature != null) {
                                (feature as SdkFeature).sendEvent(
                                    mapOf(
                                        "loggerName" to "ndk_crash",
                                        "type" to "ndk_crash",
                                        "message" to message,
                                        "attributes" to attributes,
                                        "timestamp" to localCache.timestamp,
                                        "networkInfo" to networkInfo,
                                        "userInfo" to userInfo
                                    )
                                )
                            } else {
                                // A missing logs feature is logged at INFO level, and the crash is
                                // not sent.
                                com.bumptech.glide.c.G(
                                    dataWriter.internalLogger,
                                    com.datadog.android.api.b.INFO,
                                    com.datadog.android.api.c.USER,
                                    NdkCrashMessages.logsFeatureMissing,
                                    null,
                                    56
                                )
                            }
                        }
                    }
                }

                // The flag is set even when nothing was sent. Example: a logs run sets
                // logsReported and keeps the cache; a later rum run sets rumReported, both are
                // true, and the cache is cleared.
                when (reportTarget.ordinal) {
                    0 -> dataWriter.rumReported = true
                    1 -> dataWriter.logsReported = true
                }

                // Once both targets have been handled, the cached crash data is released.
                if (dataWriter.rumReported && dataWriter.logsReported) {
                    // The flags are not reset here, so once both are true, later runs also find
                    // them true and clear the fields again.
                    dataWriter.lastViewEvent = null
                    dataWriter.lastNetworkInfo = null
                    dataWriter.lastUserInfo = null
                    dataWriter.lastCrash = null
                }
            }
            else -> C3.a(
                e as C3,
                c_3 as ViewGroup,
                d as Mo
            )
        }
    }

    /**
     * The selector comes last, and the second argument goes to c_3 and the third to d. Example:
     * case 17 expects (NativeAdManager, String, FrameLayout, 17).
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, opcode: Int) {
        // Any value is accepted; one not matched by 0 to 28 runs the final branch.
        b_3 = opcode
        e = firstArg
        c_3 = secondArg
        d = thirdArg
    }
}
