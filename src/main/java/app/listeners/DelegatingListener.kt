package app.listeners

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.ui.PlayerView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.listeners.AdaptyUiTagResolver
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback
import com.applovin.impl.j5_2
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.a
import com.drabenex.xmediator.mediation.google_ads.internal.B
import com.drabenex.xmediator.mediation.google_ads.internal.F
import com.drabenex.xmediator.mediation.google_ads.internal.M
import com.drabenex.xmediator.mediation.google_ads.internal.c0_2
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.drabenex.xmediator.mediation.google_ads.internal.p0_2
import com.drabenex.xmediator.mediation.google_ads.internal.t_2
import com.drabenex.xmediator.mediation.google_ads.internal.u_2
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.io.IOException
import java.util.UUID
import app.ui.showView
import decoder.FrameCounters
import download.DownloadJob
import events.ListenerEvent
import input.DropdownEndIcon
import logging.Logs
import media.LoadEventData
import media.LoadedMediaData
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import playback.PlaybackFailure
import remoteconfig.ActivationCallback
import remoteconfig.FetchCallback

/** A class which delegates event handling to another class. */
@Suppress("UNCHECKED_CAST")
class DelegatingListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ListenerEvent<Any?>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    // The element type of this factory is private to DefaultTrackSelector.
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    ReorderingBufferQueue.OutputConsumer<ParsableByteArray>,
    Consumer<CuesWithTiming>,
    WebViewCompat.WebViewStartUpCallback,
    PlayerView.ControllerVisibilityListener,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?>,
    ErrorCallback,
    ResultCallback<Any?>,
    AdaptyUiTagResolver,
    Function<Any?, Any?>,
    com.applovin.impl.sdk.d.b,
    AudienceNetworkAds.InitListener,
    OnPaidEventListener,
    OnUserEarnedRewardListener,
    Deferred.DeferredHandler<CrashlyticsNativeComponent> {

    // Only the load data is kept; it is read when the listener is invoked.
    constructor(
        eventTime: PlaybackEventTime,
        loadEventData: LoadEventData,
        mediaLoadData: LoadedMediaData,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(mediaLoadData, 2)

    /**
     * The event time is dropped. kind picks the branch in the methods that switch on it, and
     * target must be of the type that branch casts to, or the call throws ClassCastException.
     */
    constructor(
        eventTime: PlaybackEventTime,
        target: Any?,
        kind: Int,
    ) : this(target, kind)

    override fun a(arg0: com.applovin.impl.sdk.d.a_2) =
        com.applovin.impl.sdk.e_2.d(target as com.applovin.impl.sdk.e_2, arg0)

    override fun accept(cues: CuesWithTiming) {
        SubtitleExtractor.a(target as SubtitleExtractor, cues)
    }

    override fun apply(input: Any?): Any? =
        com.applovin.impl.sdk.ad.b.r(target as com.applovin.impl.sdk.ad.e_2, input as j5_2)

    /**
     * contentLength of -1 means the length is unknown; both it and 0 give a percentage of -1
     * instead of a division by zero. For example, 50 of 200 bytes gives 25.0.
     */
    fun onProgress(contentLength: Long, bytesDownloaded: Long) {
        val task = (target as DownloadJob).task
        if (task != null) {
            val percentage = if (contentLength != -1L && contentLength != 0L) {
                bytesDownloaded * 100.0f / contentLength
            } else {
                -1.0f
            }
            task.progress.bytesDownloaded = bytesDownloaded
            task.progress.percentDownloaded = percentage
            // A message goes out only when the length changes, not on every progress tick.
            if (contentLength != task.contentLength) {
                task.contentLength = contentLength
                val handler = task.handler
                // A Message carries two ints, so the 64-bit length is split into its high and low
                // 32 bits, and the receiver has to join them back together. A length of
                // 5_000_000_000 becomes 1 and 705_032_704.
                handler?.obtainMessage(
                    10,
                    (contentLength shr 32).toInt(),
                    contentLength.toInt(),
                    task,
                )?.sendToTarget()
            }
        }
    }

    override fun consume(
        arg0: Long,
        arg1: ParsableByteArray,
    ) {
        FragmentedMp4Extractor.c(target as FragmentedMp4Extractor, arg0, arg1)
    }

    override fun create(
        arg0: Int,
        arg1: TrackGroup,
        arg2: IntArray,
    ): List<Nothing> = DefaultTrackSelector.b(
        target as DefaultTrackSelector.Parameters,
        arg0,
        arg1,
        arg2,
    ) as List<Nothing>

    override fun createAdaptiveTrackSelection(
        arg0: ExoTrackSelection.Definition,
    ): ExoTrackSelection = RandomTrackSelection.Factory.a(
        target as RandomTrackSelection.Factory,
        arg0,
    )

    override fun handle(arg0: Provider<CrashlyticsNativeComponent>) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, arg0)
    }

    override fun invoke(
        arg0: Player.Listener,
        arg1: FlagSet,
    ) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, arg0, arg1)
    }

    /**
     * The callback runs whether or not activation succeeded; success only adds a log line.
     */
    override fun onComplete(activateTask: Task<Any?>) {
        val callback = target as ActivationCallback
        if (activateTask.isSuccessful) {
            Log.d("RemoteConfig", "Activate successful")
        }
        callback.invoke()
    }

    /**
     * The continuation is resumed once per call, with either success or an Initialization error.
     */
    override fun onInitialized(initResult: AudienceNetworkAds.InitResult) {
        val continuation = target as SafeContinuation<Any?>
        val either = if (initResult.isSuccess) {
            val result = success(Unit)
            XMediatorLogger.debug(Category.a(), com.drabenex.xmediator.mediation.chartboost.a_2(6))
            result
        } else {
            XMediatorLogger.error(
                Category.a(),
                com.drabenex.xmediator.core.infrastructure.api.h_2(initResult, 13),
            )
            error(AdapterLoadError.Initialization)
        }
        continuation.resume(either)
    }

    override fun onPaidEvent(value: AdValue) {
        // Kind 26 and any other kind not listed fall into the else branch, so target must then be
        // a u_2.
        when (kind) {
            23 -> {
                val adapter = target as B
                val logger = adapter.l
                logger.a(p0_2(value, 0))
                g0_2.e(adapter, logger, adapter.i.o, value)
            }
            24 -> {
                val adapter = target as F
                val logger = adapter.f
                logger.a(p0_2(value, 1))
                // Impressions are forwarded only when this flag is set. A missing show listener is
                // logged, not treated as an error.
                val reportsImpression = adapter.c.o
                if (reportsImpression) {
                    val showListener = adapter.l
                    if (showListener != null) {
                        // valueMicros is divided by 1000, so 2_500_000 becomes 2500.0.
                        showListener.onNetworkImpression(
                            AdapterImpressionInfo(value.valueMicros / 1000.0f, emptyMap()),
                        )
                    } else {
                        g0_2.k(logger, "onPaidEvent")
                    }
                }
            }
            25 -> {
                val adapter = target as M
                val logger = adapter.l
                logger.a(p0_2(value, 2))
                g0_2.e(adapter, logger, adapter.i.o, value)
            }
            27 -> {
                val adapter = target as t_2
                val logger = adapter.e
                logger.a(p0_2(value, 4))
                val reportsImpression = adapter.c.o
                if (reportsImpression) {
                    val showListener = adapter.i
                    if (showListener != null) {
                        showListener.onNetworkImpression(
                            AdapterImpressionInfo(value.valueMicros / 1000.0f, emptyMap()),
                        )
                    } else {
                        g0_2.k(logger, "onPaidEvent")
                    }
                }
            }
            else -> {
                val adapter = target as u_2
                val logger = adapter.k
                logger.a(p0_2(value, 5))
                g0_2.e(adapter, logger, adapter.i.o, value)
            }
        }
    }

    override fun onResult(result: Any?) {
        when (kind) {
            // Kind 16 sends the result to the AdaptyError overload. Every other kind expects an
            // AdaptyResult for the paywall screen.
            16 -> onResult(result as AdaptyError?)
            else -> {
                val paywallUi = target as PaywallUi
                val paywallResult = result as AdaptyResult<*>
                when (paywallResult) {
                    is AdaptyResult.Success -> {
                        val paywall = paywallResult.value as AdaptyPaywall
                        Adapty.getPaywallProducts(paywall, DualTargetListener(18, paywall, paywallUi))
                    }

                    is AdaptyResult.Error -> {
                        // The dialog is cancelled only while the activity is still alive. Any
                        // exception from this is swallowed so that finish() below still runs.
                        try {
                            if (paywallUi.getProgressDialog().isShowing && !(paywallUi.isFinishing || paywallUi.isDestroyed))
                                paywallUi.getProgressDialog().cancel()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        paywallUi.finish()

                        // The toast is shown after finish(), using the finishing activity as its
                        // context.
                        Toast.makeText(paywallUi, "something went wrong" + paywallResult.error.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onSuccess(result: WebViewStartUpResult) {
        WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, result)
    }

    override fun onTouchExplorationStateChanged(
        arg0: Boolean,
    ) {
        val endIcon = target as DropdownEndIcon
        val textView = endIcon.textView
        if (textView != null) {
            // Only a text view with input type 0 is handled; for any other input type the icon's
            // accessibility setting is left as it is.
            if (textView.inputType != 0) {
                return
            }
            // While touch exploration is on, the icon is hidden from accessibility services. When
            // it is off, the icon is exposed again.
            ViewCompat.setImportantForAccessibility(
                endIcon.iconView,
                if (arg0) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
                else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES,
            )
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val adapter = target as c0_2
        adapter.l.a(com.drabenex.xmediator.mediation.chartboost.a_2(21))
        val logger = adapter.l
        val rewardListener = adapter.rewardListener
        if (rewardListener != null) {
            rewardListener.onEarnReward()
            return
        }
        g0_2.k(logger, "onEarnReward")
    }

    override fun onVisibilityChanged(arg0: Int) {
        val activity = target as MyPlayer
        // Only GONE leaves fullscreen mode. VISIBLE and INVISIBLE both turn it on.
        if (arg0 == View.GONE) {
            activity.setFullscreenMode(false)
        } else {
            activity.setFullscreenMode(true)
        }
        // The lock button is shown when the controller is hidden or fully visible. In any other
        // state it becomes INVISIBLE, which keeps its layout space.
        if (activity.isControllerHidden) {
            (activity.binding.lockButton as ImageButton).showView()
            return
        }
        if ((activity.binding.playerView as PlayerView).isControllerFullyVisible) {
            (activity.binding.lockButton as ImageButton).showView()
            return
        }
        (activity.binding.lockButton as ImageButton).visibility = View.INVISIBLE
    }

    /**
     * Returns null when the tag has no entry in the map.
     */
    override fun replacement(tag: String): String? = (target as Map<String, String>)[tag]

    /**
     * Converts a time in microseconds to a FLAC sample number, which is the value the binary
     * search compares.
     */
    override fun timeUsToTargetTime(arg0: Long): Long =
        (target as FlacStreamMetadata).getSampleNumber(arg0)

    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                val failure = target as PlaybackFailure
                (listener as PlaybackMetricsCollector).pendingError = failure
            }
            1 -> {
                val counters = target as FrameCounters
                val collector = listener as PlaybackMetricsCollector
                // The counts are added to running totals, so each event adds its own deltas.
                collector.droppedFrames += counters.droppedBuffers
                collector.playedFrames += counters.renderedBuffers
            }
            else -> {
                val loadData = target as LoadedMediaData
                val collector = listener as PlaybackMetricsCollector
                collector.loadErrorDataType = loadData.dataType
            }
        }
    }

    override fun onSuccess(arg0: Any?) {
        when (kind) {
            // Kind 14 hands the result to the fetch callback; every other kind goes to
            // IntegrationSDK.
            14 -> (target as FetchCallback).invoke(arg0)
            else -> IntegrationSDK.c(target as androidx.room.f, arg0)
        }
    }

    override fun onResult(adaptyError: AdaptyError?) {
        val koin = target as KoinStart
        // A null error means identification succeeded.
        if (adaptyError == null) {
            val prefs = koin.applicationContext
                .getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

            // Recuperar UUID si ya existe
            var uuid = prefs.getString("user_uuid", null)

            // The UUID is created only on first success and then reused from preferences. apply()
            // writes it asynchronously, but later reads in this process already see it.
            if (uuid == null) {
                // Generar UUID solo la primera vez
                uuid = UUID.randomUUID().toString()
                prefs.edit().putString("user_uuid", uuid).apply()
            }

            Logs.log("\u2705 Usuario identificado correctamente: ", uuid, "Adapty")
            return
        }
        androidx.compose.runtime.changelist.a_2.D("\u274c Error al identificar usuario: ", adaptyError.message, "Adapty")
    }
}
