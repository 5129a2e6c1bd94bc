package app.activity

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import analytics.Analytics
import app.callbacks.ContinuationListener
import app.core.AppComponent
import app.model2.PlayBucket
import com.adapty.ui.internal.ui.element.TimerElement
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.LoggingLevel
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.M
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.H
import com.drabenex.xmediator.mediation.applovin.internal.Q
import com.drabenex.xmediator.mediation.applovin.internal.b0_2
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams
import com.drabenex.xmediator.mediation.facebook.FacebookInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.I
import com.drabenex.xmediator.mediation.google_ads.internal.P
import com.drabenex.xmediator.mediation.google_ads.internal.a0_2
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.`StackBannerBidderAdapter$loadAd$1`
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.`StackInterstitialBidderAdapter$loadAd$1`
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.`StackVideoBidderAdapter$loadAd$1`
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.`InitAction$initializationListener$1`
import com.drabenex.xmediator.mediation.vungle.XMediatorVungleMediationNetwork
import com.drabenex.xmediator.mediation.vungle.`XMediatorVungleMediationNetwork$initVungle$1`
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.moloco.sdk.internal.publisher.J
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.O
import com.unity3d.ads.UnityAds
import com.vungle.ads.VungleAds
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

// One callback class shared by many call sites; arity selects which body runs.
class CallbackDispatcher(
    val arity: Int,
    val capture1: Any?,
    val capture2: Any?,
) : (Any?) -> Any? {
    /**
     * Fixes arity 25 and stores context then params, the order branch 25 casts them back in;
     * action is not kept.
     */
    constructor(context: Context, params: UnityInitParams, action: InitAction) : this(25, context, params)

    /**
     * Fixes arity 26 with params before context, the reverse of arity 25, matching branch 26's
     * casts; network is not kept.
     */
    constructor(network: XMediatorVungleMediationNetwork, params: VungleInitParams, context: Context) : this(26, params, context)

    /**
     * Every capture is cast only when invoke runs, so a capture of the wrong type for its arity
     * fails with ClassCastException here, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Most branches return Unit; branches 3, 5 to 12, 27, 28 and the fallback return whatever
        // the delegated call returns.
        return when (arity) {
            0 -> {
                val block = capture1 as (Boolean) -> Unit
                val result = capture2 as MainActivity
                val granted = value as Boolean
                // On grant the block runs at once on the calling thread; on denial it is posted to
                // Main through lifecycleScope, so it never runs if the activity is destroyed
                // first.
                if (granted) {
                    Analytics.appComponent.setThreadTag("Sp_permission_granted")
                    AppComponent.logEvent()
                    block(true)
                    // Both sort settings are written before the library load below starts.
                    result.settings.repository.preferences.putInt("audioSortBy", 2)
                    result.settings.setSortAudioOrder(true)
                    AppComponent.logMessage()
                    result.handleAudioIntent()
                    result.loadMediaLibrary()
                    result.startConnectivityCheck()
                } else {
                    // Only the denied path runs through lifecycleScope, so only it is cancelled
                    // with the activity.
                    result.lifecycleScope.launch(Dispatchers.Main) { block(false) }
                }
                Unit
            }

            1 -> {
                val intent = capture1 as Intent?
                val result = capture2 as MainActivity
                val granted = value as Boolean
                // A denial or a null intent leaves isNormalLaunch unchanged and logs nothing.
                if (granted && intent != null) {
                    // Cleared before handleIncomingIntent so that call already sees false.
                    result.isNormalLaunch = false
                    result.handleIncomingIntent(intent)
                    val logger = Analytics.appComponent
                    // A bare read with no effect.
                    KoinStart.IS_FIRST_SESSION
                    AppComponent.logInfo()
                    // The tag is set only when this is not the first session.
                    if (!KoinStart.IS_FIRST_SESSION) {
                        logger.setThreadTag("fo_intent_audio")
                        AppComponent.logEvent()
                    }
                }
                Unit
            }

            2 -> {
                val currentPlaylist = capture1 as ArrayList<*>
                val result = capture2 as MainActivity
                // The result may be null; null and empty lists both skip the update.
                val newPlaylist = value as ArrayList<PlayBucket>?
                newPlaylist?.size
                AppComponent.logInfo()
                if (newPlaylist != null && newPlaylist.isNotEmpty()) {
                    // Requires a non-empty current playlist whenever the new one is non-empty;
                    // otherwise this throws IndexOutOfBoundsException.
                    val lastImagePath = (currentPlaylist[0] as PlayBucket).imagePath
                    // Starts at 0, so if no bucket matches, playback resumes from the first entry.
                    val idx = Ref.IntRef()
                    // In a context sum the right-hand element wins on a shared key, so a
                    // dispatcher inside backgroundScope would replace IO.
                    result.lifecycleScope.launch(Dispatchers.IO + result.backgroundScope) {
                        updateFloatingIndex(newPlaylist, result, idx, lastImagePath)
                    }
                }
                Unit
            }

            3 -> {
                NavController.c(
                    capture1 as NavDestination,
                    capture2 as NavController,
                    value as NavOptionsBuilder,
                )
            }

            4 -> {
                val mainActivity = capture1 as MyPlayer
                val entry = capture2 as Intent
                val granted = value as Boolean
                if (granted) {
                    // The result comes back to MyPlayer under request code 25; nothing starts when
                    // denied.
                    mainActivity.startActivityForResult(entry, 25)
                }
                Unit
            }

            5 -> {
                TimerElement.q(
                    capture1 as State<*>,
                    capture2 as MutableIntState,
                    value as Long,
                )
            }

            6 -> {
                M.a(
                    capture1 as M,
                    capture2 as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c,
                    value as SafeContinuation<Any?>,
                )
            }

            7 -> {
                M.a(
                    capture1 as M,
                    capture2 as SafeContinuation<Any?>,
                    value as com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2,
                )
            }

            8 -> {
                com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2.a(
                    capture1 as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2,
                    capture2 as SafeContinuation<Any?>,
                    value as com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2,
                )
            }

            9 -> {
                com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2.a(
                    capture1 as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2,
                    capture2 as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c,
                    value as SafeContinuation<Any?>,
                )
            }

            10 -> {
                com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2.b.a(
                    capture1 as com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2,
                    capture2 as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c,
                    value as SafeContinuation<Any?>,
                )
            }

            11 -> {
                com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2.b.a(
                    capture1 as com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2,
                    capture2 as SafeContinuation<Any?>,
                    value as com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2,
                )
            }

            12 -> {
                com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2.a(
                    capture1 as com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2,
                    capture2 as com.drabenex.xmediator.core.domain.waterfall.actions.m_2,
                    value as Throwable?,
                )
            }

            13 -> {
                val ad = capture1 as H
                val adUnitId = capture2 as String
                val type = value as com.drabenex.xmediator.mediation.applovin.internal.p_2
                // Shared static written before logging, so the last of branches 13 and 14 to run
                // decides its value.
                com.drabenex.xmediator.mediation.applovin.internal.h_2.a = type
                XMediatorLogger.info(ad.c, b0_2(adUnitId, type, 0))
                Unit
            }

            14 -> {
                val ad = capture1 as Q
                val adUnitId = capture2 as String
                val type = value as com.drabenex.xmediator.mediation.applovin.internal.p_2
                com.drabenex.xmediator.mediation.applovin.internal.h_2.a = type
                // Same as branch 13 except the final argument to b0_2 is 1 instead of 0.
                XMediatorLogger.info(ad.c, b0_2(adUnitId, type, 1))
                Unit
            }

            15 -> {
                val context = capture1 as Context
                val params = capture2 as ChartboostInitParams
                val continuation = value as SafeContinuation<Any?>
                Chartboost.startWithAppId(
                    context,
                    params.a,
                    params.b,
                    com.drabenex.xmediator.mediation.chartboost.d(continuation),
                )
                // Applied after startup is requested: params.c true gives ALL, false gives
                // INTEGRATION.
                Chartboost.setLoggingLevel(if (params.c) LoggingLevel.ALL else LoggingLevel.INTEGRATION)
                Unit
            }

            16 -> {
                val context = capture1 as Context
                val params = capture2 as FacebookInitParams
                val continuation = value as SafeContinuation<Any?>
                val builder = AudienceNetworkAds.buildInitSettings(context)
                builder.withPlacementIds(params.a.toList())
                builder.withMediationService(params.b)
                // The continuation goes to the listener; this branch never resumes it itself.
                builder.withInitListener(ContinuationListener(continuation, 22))
                builder.initialize()
                Unit
            }

            17 -> {
                val ad = capture1 as I
                val continuation = capture2 as SafeContinuation<Any?>
                // Success starts the load and leaves the continuation unresumed; Error resumes it
                // at once with a null first element and the error.
                when (val either = value as Either<*, *>) {
                    is Either.Success -> {
                        val request = either.value as AdRequest
                        val adView = ad.o
                        adView?.loadAd(request)
                        // Copied even when ad.o is null, so k then becomes null too.
                        ad.k = ad.o
                    }

                    is Either.Error -> {
                        continuation.resume(Pair(null, either.error))
                    }
                }
                Unit
            }

            18 -> {
                val ad = capture1 as P
                val continuation = capture2 as SafeContinuation<Any?>
                when (val either = value as Either<*, *>) {
                    is Either.Success -> {
                        InterstitialAd.load(ad.i, ad.j.bidID, either.value as AdRequest, P.b.a(ad, continuation))
                    }

                    is Either.Error -> {
                        either.error
                        // The error is passed to ad.l before the continuation is resumed.
                        ad.l.b(com.drabenex.xmediator.core.domain.initialization.d0_2(either, 1))
                        continuation.resume(Pair(null, either.error))
                    }
                }
                Unit
            }

            19 -> {
                val ad = capture1 as a0_2
                val continuation = capture2 as SafeContinuation<Any?>
                when (val either = value as Either<*, *>) {
                    is Either.Success -> {
                        // On success the continuation goes only to the load callback.
                        RewardedAd.load(ad.b_3, ad.c.bidID, either.value as AdRequest, a0_2.b.a(ad, continuation))
                    }

                    is Either.Error -> {
                        // The error is passed to ad.e before the continuation is resumed.
                        ad.e.b(com.drabenex.xmediator.core.domain.initialization.d0_2(either, 2))
                        continuation.resume(Pair(null, either.error))
                    }
                }
                Unit
            }

            20 -> {
                val callback = capture1 as (Any?) -> Unit
                val request = capture2 as com.drabenex.xmediator.mediation.google_ads.internal.b
                when (val either = value as Either<*, *>) {
                    is Either.Error -> {
                        callback(
                            AdapterLoadError.RequestFailed(100101, (either.error as HttpError).message).error(),
                        )
                    }

                    is Either.Success -> {
                        // The builder comes from the request, so each success overwrites its ad
                        // string before building.
                        val builder = request.d
                        builder.setAdString(either.value as String)
                        callback(builder.build().success())
                    }
                }
                Unit
            }

            21 -> {
                val initializer = capture1 as com.drabenex.xmediator.mediation.google_ads.internal.d0_2
                val context = capture2 as Context
                val continuation = value as SafeContinuation<Any?>
                // The Google Mobile Ads SDK honours this only if called before initialize, so it
                // must stay above the next call.
                if (!initializer.a) {
                    MobileAds.disableMediationAdapterInitialization(context)
                }
                MobileAds.initialize(context, com.applovin.mediation.adapters.b(1, initializer, continuation))
                Unit
            }

            22 -> {
                val adapter = capture1 as StackBannerBidderAdapter
                val builder = capture2 as BannerRequest.Builder
                val continuation = value as SafeContinuation<Any?>
                // The listener is set before build so the built request carries it.
                builder.setListener(`StackBannerBidderAdapter$loadAd$1`(continuation, adapter))
                builder.build().request(adapter.d)
                Unit
            }

            23 -> {
                val adapter = capture1 as StackInterstitialBidderAdapter
                val builder = capture2 as InterstitialRequest.Builder
                val continuation = value as SafeContinuation<Any?>
                // Same order as branch 22: listener first, then build and request.
                builder.setListener(`StackInterstitialBidderAdapter$loadAd$1`(continuation, adapter))
                builder.build().request(adapter.c)
                Unit
            }

            24 -> {
                val adapter = capture1 as StackVideoBidderAdapter
                val builder = capture2 as RewardedRequest.Builder
                val continuation = value as SafeContinuation<Any?>
                // Same order as branch 22: listener first, then build and request.
                builder.setListener(`StackVideoBidderAdapter$loadAd$1`(continuation, adapter))
                builder.build().request(adapter.c)
                Unit
            }

            25 -> {
                val context = capture1 as Context
                val params = capture2 as UnityInitParams
                val continuation = value as SafeContinuation<Any?>
                UnityAds.initialize(context, params.a, params.b, `InitAction$initializationListener$1`(continuation))
                // Debug mode is set after initialize is called, from params.c.
                UnityAds.setDebugMode(params.c)
                Unit
            }

            26 -> {
                val params = capture1 as VungleInitParams
                val context = capture2 as Context
                val continuation = value as SafeContinuation<Any?>
                // Only params.a is passed; the continuation is handed to the listener.
                VungleAds.init(context, params.a, `XMediatorVungleMediationNetwork$initVungle$1`(continuation))
                Unit
            }

            27 -> {
                com.moloco.sdk.internal.publisher.H.a(
                    capture1 as J,
                    capture2 as com.moloco.sdk.internal.publisher.H,
                    value as Boolean,
                )
            }

            28 -> {
                O.b.a(
                    capture1 as O,
                    capture2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.w,
                    value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b,
                )
            }

            else -> {
                // Any arity not matched above, negatives included, lands here.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2.a(
                    capture1 as () -> Unit,
                    capture2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.l_2,
                    value as String,
                )
            }
        }
    }
}
