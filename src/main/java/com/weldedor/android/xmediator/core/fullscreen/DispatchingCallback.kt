/*
 * Holds a target object, two arguments and an integer kind, so one function object can later run
 * one of several unrelated actions: notifying listeners, showing an interstitial or rewarded ad,
 * handling a denied native request, loading a banner, or calling parsing helpers. Each branch
 * casts the stored values to the types it expects, so whoever creates the callback must pair every
 * kind with matching arguments. A mismatch is not caught when the callback is built; it fails with
 * ClassCastException only when invoke runs.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.runWithActivity
import com.inmobi.media.M0
import com.inmobi.media.Ng
import com.inmobi.media.Wl
import com.inmobi.media.e_2
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import ads4.AnimatorLifecycleObserver
import ads4.InterstitialAdManager
import ads4.RewardedAdManager
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import org.xmlpull.v1.XmlPullParser

/** Deferred callback that runs one of several actions selected by [kind] on the captured arguments. */
internal class DispatchingCallback(
    private val target: Any,
    private val firstArg: Any,
    private val secondArg: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Any kind outside 0 to 10 falls to the else branch. Branches ending in Unit return Unit; the
     * rest return whatever their delegate returns.
     */
    override fun invoke(): Any? = when (kind) {
        9 -> Wl.a(target as XmlPullParser, firstArg as Wl, secondArg as ArrayList<String>)
        10 -> Wl.a(target as XmlPullParser, firstArg as Wl, secondArg as Ref.IntRef)

        // Kind 0 calls every registered fullscreen listener in turn, passing each the same string
        // and load result.
        0 -> (target as FullscreenEventNotifier<*>).listeners.forEach { listener ->
            listener.onLoaded(firstArg as String, secondArg as LoadResult)
        }

        // Kinds 2, 1 and 3 all take the string first and then the payload, and differ only in the
        // payload type and the dispatch method they call.
        2 -> NativeEventNotifier.dispatchLoaded(
            target as NativeEventNotifier,
            firstArg as String,
            secondArg as LoadResult,
        )

        1 -> NativeEventNotifier.dispatchImpression(
            target as NativeEventNotifier,
            firstArg as String,
            secondArg as ImpressionData,
        )

        3 -> NativeEventNotifier.dispatchFailedToShow(
            target as NativeEventNotifier,
            firstArg as String,
            secondArg as ShowError,
        )

        4 -> (target as () -> Unit).runWithActivity(
            firstArg as AppCompatActivity,
            secondArg as AnimatorLifecycleObserver,
        )

        // Kind 5 checks the shared interstitial rather than anything held by the manager, so
        // readiness is decided by the SDK state at the moment invoke runs.
        5 -> {
            val adManager = target as InterstitialAdManager
            val activity = firstArg as AppCompatActivity
            val completion = secondArg as MutableLiveData<Unit>?
            if (XMediatorAds.interstitial.isReady()) {
                // The manager's listener is added before show so that it receives the events that
                // show raises.
                XMediatorAds.interstitial.addListener(adManager.interstitialListener)
                XMediatorAds.interstitial.show(activity, "interstitial-ad-space")
            } else {
                adManager.adConfigManager.name
                adManager.adConfigManager.adConfig.adType
                // Setting the optional LiveData lets an observer waiting on the ad carry on when
                // nothing could be shown; if it is null, nobody is told.
                completion?.value = Unit
            }
            Unit
        }

        6 -> {
            val adManager = target as RewardedAdManager
            val listener = adManager.rewardedListener
            val activity = firstArg as AppCompatActivity
            val completion = secondArg as MutableLiveData<Unit>?
            if (XMediatorAds.rewarded.isReady()) {
                // Removing the listener before adding it means a repeated show does not register
                // it twice.
                XMediatorAds.rewarded.removeListener(listener)
                XMediatorAds.rewarded.addListener(listener)
                XMediatorAds.rewarded.show(activity, "rewarded-ad-space")
            } else {
                adManager.adConfigManager.name
                adManager.adConfigManager.adConfig.adType
                // The reward callback is cleared before completion is signalled, so no reward
                // action stays pending for an ad that never appeared.
                adManager.rewardListenerFn = null
                completion?.value = Unit
            }
            Unit
        }

        7 -> {
            val frag = target as AllTracksClickFragment
            val adConfigManager = firstArg as AdConfigManager
            val nativeLayout = secondArg as FrameLayout
            Log.i(frag.logTag, "loadNative:  onAdRequestDenied")
            // The container is hidden only when no native ad is loaded for this config, so an ad
            // that is already showing stays visible after a denied request.
            if (!AdsManagerX.isNativeAdLoaded(adConfigManager)) {
                nativeLayout.visibility = View.GONE
            }
            // The pending action is read and cleared before it runs, so it fires at most once,
            // even if running it schedules this callback again.
            val retry = frag.pendingNativeAction
            frag.pendingNativeAction = null
            retry?.invoke()
            Unit
        }

        8 -> {
            // The argument order is the reverse of kind 7: the layout comes first and the config
            // second.
            val frag = target as FavrtFragment
            val nativeLayout = firstArg as FrameLayout
            val adConfigManager = secondArg as AdConfigManager
            frag.loadBannerAd(adConfigManager, nativeLayout)
            Unit
        }

        else -> e_2.a(target as () -> Any?, firstArg as M0, secondArg as Ng)
    }
}
