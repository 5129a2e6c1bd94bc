/*
 * Shows a Prebid interstitial full screen for the ParamsCache entry named by the LOG_TAG intent
 * extra, and passes its lifecycle to the PrebidMobileAdEvent held in the companion's weak
 * reference. onCreate locks the current orientation and starts a ten-second timer that enables
 * back navigation. It then builds an InterstitialController whose listener displays the ad once it
 * is ready and forwards the load, show, click and dismiss events, and finally loads the ad from
 * the cached params. The event receiver must be placed in adEventRef before the activity starts,
 * since a cleared reference drops every event. onDestroy, gated by the active flag, stops the
 * timer and releases the controller's view resources a single time.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.R
import com.drabenex.xmediator.mediation.prebid_mobile.domain.PrebidMobileAdEvent
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

import io.bidmachine.media3.exoplayer.source.preload.c

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialView
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidMobileRenderActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by all instances and held weakly, so the activity never keeps the receiver alive;
         * when get() returns null, each notification does nothing.
         */
        var adEventRef: WeakReference<PrebidMobileAdEvent?> = WeakReference(null)
    }

    private var interstitialController: InterstitialController? = null
    private lateinit var logTag: String
    /**
     * One timer per activity. It is cancelled by its own task, on display and in onDestroy, and a
     * cancelled Timer cannot schedule again.
     */
    private val timer = Timer()
    /**
     * 10 * 1000 = 10,000 ms, so back presses are ignored for the first ten seconds.
     */
    private val timeoutMs: Long = 10 * 1000
    private var backNavigationTimerTask: TimerTask? = null
    /**
     * Set on the timer's background thread and read on the main thread in onBackPressed.
     */
    private var timeoutReached = false
    /**
     * Starts true and is set to false in onDestroy, so teardown runs once and a late ready
     * callback does not show the ad.
     */
    private val active = AtomicBoolean(true)

    /**
     * super is never called, so the system back action does not run here; before the timeout a
     * press has no effect at all.
     */
    override fun onBackPressed() {
        // Back navigation is only honoured once the timeout has elapsed
        if (timeoutReached) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "$logTag PrebidMobileRenderActivity#onBackPressed -> by timeout ${timeoutMs} ms"
            }
            // A back press after the timeout is reported as a failure, not as a dismissal.
            adEventRef.get()?.onFailed("on_back_pressed_by_timeout")
            finishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Key into ParamsCache; a missing extra gives the empty-string key.
        logTag = intent.getStringExtra("LOG_TAG") ?: ""

        // Any orientation other than portrait, including undefined, is locked to landscape, so the
        // activity does not rotate while the ad plays.
        requestedOrientation =
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

        setContentView(R.layout.xmediator_prebid_activity_full_screen_video)

        // Runs on the timer thread after timeoutMs; cancelling the timer from inside the task lets
        // that thread end.
        val backNavigationTask = object : TimerTask() {
            override fun run() {
                timer.cancel()
                timeoutReached = true
            }
        }
        backNavigationTimerTask = backNavigationTask

        timer.schedule(backNavigationTask, timeoutMs)

        interstitialController =
            InterstitialController(this, object : InterstitialControllerListener {

                // Does nothing after onDestroy. onLoaded is sent before the show attempt, so it is
                // reported even if showing then throws.
                override fun onInterstitialReadyForDisplay() {
                    if (active.get()) {
                        adEventRef.get()?.onLoaded()
                        interstitialController?.let { controller ->
                            val format = controller.c
                            // With no format, only a log line is written: no event is sent and the
                            // activity stays open until a back press after the timeout.
                            if (format == null) {
                                LogUtil.b("InterstitialController", "show: Failed. AdUnitIdentifierType is not defined!")
                            } else {
                                val view: InterstitialView = controller.a
                                // Ordinal 1 is shown as a plain interstitial, ordinal 3 as a video interstitial
                                when (format.ordinal) {
                                    1 -> {
                                        val manager = view.c
                                        try {
                                            manager.a(view.b.c)
                                            manager.b(view.context, view)
                                        } catch (e: Exception) {
                                            LogUtil.b(
                                                "InterstitialView",
                                                "Interstitial failed to show:" + Log.getStackTraceString(e)
                                            )
                                            view.g?.a(AdException("SDK internal error", e.message))
                                        }
                                    }
                                    3 -> {
                                        val manager = view.c
                                        try {
                                            val configuration = view.b.c
                                            manager.a(configuration)
                                            val video = InterstitialVideo(view.context, view, manager, configuration)
                                            view.h = video
                                            val transactionManager = view.b.d
                                            val transaction = transactionManager.a()
                                            // True only when a transaction exists and f is below
                                            // the last index of transaction.a; with a size of 3, f
                                            // = 1 gives true and f = 2 gives false.
                                            video.v = transaction != null &&
                                                transactionManager.f < transaction.a.size - 1
                                            view.h.s = c(view, 9)
                                            view.h.show()
                                        } catch (e: Exception) {
                                            LogUtil.b(
                                                "InterstitialView",
                                                "Video interstitial failed to show:" + Log.getStackTraceString(e)
                                            )
                                            view.g?.a(AdException("SDK internal error", e.message))
                                        }
                                    }
                                    else -> LogUtil.b(
                                        "InterstitialController",
                                        "show: Failed. Did you specify correct AdUnitConfigurationType? Supported types: VAST, INTERSTITIAL. Provided type: " +
                                            controller.c
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onInterstitialFailedToLoad(exception: AdException) {
                    // Falls back to "unknown" when exception.b is null; the activity closes either
                    // way.
                    adEventRef.get()?.onFailed(exception.b ?: "unknown")
                    finish()
                }

                override fun onInterstitialDisplayed() {
                    adEventRef.get()?.onShowed()
                    // Cancels the pending timeout, so if it has not fired yet, back presses stay
                    // ignored for the rest of the display.
                    timer.cancel()
                }

                override fun onInterstitialClicked() {
                    adEventRef.get()?.onClicked()
                }

                override fun onInterstitialClosed() {
                    adEventRef.get()?.onDismissed()
                    finish()
                }
            })

        with(ParamsCache) {
            // The entry holds the configuration and bid response stored under this activity's log
            // tag.
            val params = cache[logTag]

            if (params != null) {
                BidResponseCache.a()

                val cachedReferenceId = params.response.a
                val cachedResponses = BidResponseCache.a
                // Looked up by the response's a value; a missing key leaves fieldsFromCache null,
                // which selects the direct load path.
                val cachedResponse = if (cachedResponses.containsKey(cachedReferenceId)) {
                    cachedResponses[cachedReferenceId]
                } else {
                    null
                }

                // Merges the maps of every bid whose a() is non-null, with later bids overwriting
                // earlier keys; only whether the result is null is used below.
                val fieldsFromCache = cachedResponse?.let {
                    HashMap<String, Any>().apply {
                        it.b.forEach { seatBid ->
                            seatBid.a.forEach { bid ->
                                if (bid.a() != null) {
                                    this.putAll(bid.a().a)
                                }
                            }
                        }
                    }
                }

                val configuration: AdUnitConfiguration = params.configuration
                val bidResponse: BidResponse = params.response
                if (fieldsFromCache == null) {
                    // No cached response was found, so the ad loads straight from the stored
                    // params.
                    interstitialController?.a(configuration, bidResponse)
                } else {
                    // Removes the cached response so it is used once, then loads it with a fresh
                    // AdUnitConfiguration that copies only the a flag from the original.
                    interstitialController?.let { controller ->
                        val responseId = bidResponse.a
                        val configurationFlag = configuration.a
                        BidResponseCache.a()
                        LogUtil.a("BidResponseCache", "POPPING the response")
                        val responses = BidResponseCache.a
                        var poppedResponse: BidResponse? = null
                        if (responses.containsKey(responseId)) {
                            poppedResponse = responses.remove(responseId)
                        } else {
                            LogUtil.g("BidResponseCache", "No cached ad to retrieve in the final map")
                        }
                        LogUtil.a("BidResponseCache", "Cached ad count after popping: " + responses.size)
                        // If the entry is gone by the time of removal, an internal-error
                        // AdException is passed to controller.b instead of loading.
                        if (poppedResponse == null) {
                            controller.b?.onInterstitialFailedToLoad(AdException("SDK internal error", "No bid response found in the cache"))
                        } else {
                            val newConfiguration = AdUnitConfiguration()
                            newConfiguration.a = configurationFlag
                            controller.a(newConfiguration, poppedResponse)
                        }
                    }
                }

            } else {
                // Without params nothing can load, so the failure is reported and the activity
                // closes.
                XMediatorLogger.warning(Category.loggerCategory) {
                    "$logTag PrebidMobileRenderActivity#onCreate: Params unavailable"
                }
                adEventRef.get()?.onFailed("params_unavailable")
                finish()
            }
        }
    }

    override fun onDestroy() {
        // getAndSet lets only the first call through, even if onDestroy is entered again.
        if (active.getAndSet(false)) {
            backNavigationTimerTask?.cancel()
            timer.cancel()
            // purge removes the cancelled tasks from the timer's queue.
            timer.purge()
            backNavigationTimerTask = null

            interstitialController?.apply {
                // Releases the interstitial view's manager, receiver and dialog
                a.let {
                    it.b?.c()
                    val receiver = it.d
                    if (receiver != null) {
                        val receiverContext = receiver.b
                        if (receiverContext != null) {
                            LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(receiver)
                            receiver.b = null
                        }
                        it.d = null
                    }
                    if (it.h != null) {
                        it.h.hide()
                        it.h.cancel()
                        it.h.g?.removeAllViews()
                    }
                }
                // The controller's b and d fields are nulled so it keeps nothing after teardown.
                b = null
                d = null
            }

            interstitialController = null
        }

        // Logged on every onDestroy call, even when cleanup was skipped.
        XMediatorLogger.info(Category.loggerCategory) {
            "$logTag PrebidMobileRenderActivity#onDestroy"
        }

        super.onDestroy()
    }

}
