/*
 * Loads and shows a Google app-open ad for the mediation layer. onLoad gets a request from the
 * AdRequestLoader, then loads the ad through the Google SDK with the application context and
 * stores it on success. isReady only reports whether an ad is stored. onShowed attaches
 * AppOpenAdCallback and a paid-event listener before showing, and onDestroy drops the stored ad.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference

internal class GoogleAppOpenAdapter(
    val loadParams: AdErrorContext,
    private val activityWeakReference: WeakReference<Activity>,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
    private val ecpmCalculator: EcpmCalculator,
) : AppOpenAdapter() {

    private var appOpenAd: AppOpenAd? = null
    private var job: Job? = null
    override fun isReady(): Boolean {
        // The stored ad is cleared only in onDestroy, not after showing, so readiness stays true
        // once a load succeeds.
        val isReady = appOpenAd != null
        logger.log({ "isReady -> $isReady" })
        return isReady
    }

    override fun onDestroy() {
        logger.log { "onDestroy" }
        appOpenAd = null
        job?.cancel()
    }

    override fun onLoad() {
        logger.log { "load ad" }
        // AppOpenAd.load runs only when the resolver invokes this lambda with the built request.
        adRequestResolver.loadAd(this, logger) { adRequest ->
            AppOpenAd.load(
                applicationContext,
                loadParams.adUnitId,
                adRequest,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        // The load is reported with no eCPM. Revenue arrives later through the
                        // paid-event listener set in onShowed.
                        notifyLoaded(appOpenAd?.responseInfo, logger, null)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        notifyLoadFailed(
                            AdapterLoadError.RequestFailed(
                                adError.code,
                                errorDescription = adError.message
                            ), logger
                        )
                    }
                })
        }
    }

    override fun onShowed(activity: Activity) {
        logger.log { "onShow" }
        // Both listeners are set before show so that the earliest events are caught. If no ad is
        // stored, every call in this method is skipped.
        appOpenAd?.fullScreenContentCallback = AppOpenAdCallback(this)
        appOpenAd?.onPaidEventListener = OnPaidEventListener {
            // The SDK's micro-unit value is passed on unchanged, with false as the second
            // argument.
            notifyEcpm(it.valueMicros, false)
        }
        appOpenAd?.show(activity)
    }
}
