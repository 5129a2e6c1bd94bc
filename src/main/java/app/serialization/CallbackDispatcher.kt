/*
 * Routes many unrelated one-argument callbacks through one Function1 class, choosing the branch by
 * the integer kind fixed at construction. Each branch casts both the captured value and the
 * incoming argument to the types it expects, so a mismatched pair fails with ClassCastException.
 * Kinds 0 to 6 hand off to navigation, Room and serializer helpers, and kinds 7 to 19 to paywall
 * and mediation-core code. The later kinds drive Google Mobile Ads loads: they take either a
 * SafeContinuation or an Either whose Success holds an AdRequest and whose Error holds an
 * AdapterLoadError.
 */
package app.serialization

import android.app.Activity
import android.view.ViewGroup

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.internal.NavGraphImpl
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import callbacks.PairCallbackDispatcher

import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.drabenex.xmediator.core.domain.adprovider.adrepository.M
import com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.x_2
import com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.internal.A
import com.drabenex.xmediator.mediation.applovin.internal.B
import com.drabenex.xmediator.mediation.applovin.internal.C
import com.drabenex.xmediator.mediation.applovin.internal.D
import com.drabenex.xmediator.mediation.applovin.internal.E
import com.drabenex.xmediator.mediation.applovin.internal.F
import com.drabenex.xmediator.mediation.google_ads.internal.H
import com.drabenex.xmediator.mediation.google_ads.internal.I
import com.drabenex.xmediator.mediation.google_ads.internal.P
import com.drabenex.xmediator.mediation.google_ads.internal.T
import com.drabenex.xmediator.mediation.google_ads.internal.U
import com.drabenex.xmediator.mediation.google_ads.internal.X
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.drabenex.xmediator.mediation.google_ads.internal.l_2
import com.drabenex.xmediator.mediation.google_ads.internal.u0_2
import com.drabenex.xmediator.mediation.google_ads.internal.w0_2
import com.drabenex.xmediator.mediation.google_ads.internal.z_2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd

import java.util.Locale
import java.util.concurrent.Callable

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi

import org.json.JSONArray

/**
 * Single-argument callback whose behaviour is selected by [kind] and which acts on [captured].
 */
class CallbackDispatcher(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 28, including a negative one, falls to the final else branch, so the
     * value chosen at construction alone fixes which casts are applied.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        // The list is only cast as a check and never read, so whatever serializers it holds, the
        // captured serializer comes back unchanged.
        0 -> (captured as KSerializer<*>).also { input as List<*> }
        1 -> FragmentNavigator.i(captured as FragmentNavigator, input as NavBackStackEntry)
        2 -> NavGraphImpl.b(captured, input as NavDestination)
        3 -> CoroutinesRoom.Companion.a(captured as Callable<*>, input as SQLiteConnection)
        4 -> RoomConnectionManager.a(captured as RoomConnectionManager, input as SupportSQLiteDatabase)
        5 -> RoomSQLiteQuery.a(captured as RoomSQLiteQuery, input as SQLiteStatement)
        6 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(
            captured as Locale,
            input as SupportSQLiteDatabase,
        )
        // The String argument is cast but never used, so any non-String input throws before the
        // activity is finished.
        7 -> {
            val activity: Activity = captured as PaywallUi
            input as String
            activity.finish()
            Unit
        }
        8 -> AdaptyUI.n(captured as AdaptyPaywall, input as Map<*, *>?)
        // Replaces the field with the incoming map and returns Unit, so a null input fails the
        // non-null cast.
        9 -> {
            (captured as com.drabenex.android.xmediator.device_properties.device.network.service.b).b_3 =
                input as Map<*, *>
            Unit
        }
        // Kinds 10 and 11 take the same result type and differ only in the receiver type and the
        // helper called.
        10 -> M.a(
            captured as M,
            input as com.drabenex.xmediator.core.domain.waterfall.entities.result.d,
        )
        11 -> m_2.b.a(
            captured as m_2,
            input as com.drabenex.xmediator.core.domain.waterfall.entities.result.d,
        )
        12 -> x_2.a(
            captured as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2,
            input as String,
        )
        13 -> q_2.a(captured as q_2, input as SafeContinuation<*>)
        14 -> com.drabenex.xmediator.core.domain.banner.impressiontracking.h_2.a(
            captured as com.drabenex.xmediator.core.domain.banner.impressiontracking.h_2,
            input as com.drabenex.xmediator.core.domain.banner.impressiontracking.k_2,
        )
        15 -> com.drabenex.xmediator.core.domain.capping.infrastructure.e_2.a(
            captured as com.drabenex.xmediator.core.domain.capping.infrastructure.e_2,
            input as Long,
        )
        16 -> TargetingParser.a(captured as TargetingParser, input as TargetingParser.a_2)
        17 -> com.drabenex.xmediator.core.domain.segmentation.session.c.a(
            captured as com.drabenex.xmediator.core.domain.segmentation.session.c,
            input as Long,
        )
        18 -> com.drabenex.xmediator.core.infrastructure.api.interceptors.a_2.a(
            captured as KClass<*>,
            input as com.drabenex.xmediator.core.infrastructure.api.interceptors.j_2,
        )
        19 -> com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.b.a(
            captured as JSONArray,
            input as Int,
        )
        // Kinds 20 to 22 share one shape: the continuation and the captured object are wrapped
        // together, and the wrapper is passed to a method on the captured object's field a.
        20 -> {
            val loader = captured as B
            val continuation = input as SafeContinuation<*>
            loader.a.b(A(loader, continuation))
            Unit
        }
        21 -> {
            val controller = captured as D
            val continuation = input as SafeContinuation<*>
            controller.a.c(C(controller, continuation))
            Unit
        }
        22 -> {
            val loader = captured as F
            val continuation = input as SafeContinuation<*>
            loader.a.c(E(loader, continuation))
            Unit
        }
        23 -> {
            // On Success the request is used to load an app open ad. On Error the load error goes
            // to g0_2.f together with the captured object's logger-like field l.
            val loader = captured as com.drabenex.xmediator.mediation.google_ads.internal.B
            val config = loader.i
            input as Either<*, *>
            when (input) {
                is Either.Success -> AppOpenAd.load(
                    l_2.a(config, loader.j, loader.k),
                    config.a,
                    input.value as AdRequest,
                    z_2(loader),
                )
                is Either.Error -> g0_2.f(
                    loader,
                    input.error as AdapterLoadError,
                    loader.l,
                )
            }
            Unit
        }
        // The request is loaded only when the view in field o is not null, but o is copied into k
        // either way, so k can end up null.
        24 -> {
            val adapter = captured as com.drabenex.xmediator.mediation.google_ads.internal.F
            input as Either<*, *>
            when (input) {
                is Either.Success -> {
                    val request = input.value as AdRequest
                    val adView: BaseAdView? = adapter.o
                    adView?.loadAd(request)
                    adapter.k = adapter.o
                }
                is Either.Error -> g0_2.f(
                    adapter,
                    input.error as AdapterLoadError,
                    adapter.f,
                )
            }
            Unit
        }
        // Builds a new AdView, stores it in o, then sizes it from the banner size before attaching
        // the listener, so the listener is always bound to the view just created.
        25 -> {
            val bannerAd = captured as I
            val continuation = input as SafeContinuation<*>
            bannerAd.g.a(com.drabenex.xmediator.mediation.chartboost.a_2(17))
            val view = AdView(bannerAd.b_3)
            bannerAd.o = view
            // Any size other than Phone, Tablet or Mrec falls back to AdSize.BANNER, the same
            // value used for Phone.
            val size = when (bannerAd.e) {
                BannerSize.Phone -> AdSize.BANNER
                BannerSize.Tablet -> AdSize.LEADERBOARD
                BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                else -> AdSize.BANNER
            }
            view.setAdSize(size)
            view.adUnitId = bannerAd.c.bidID
            // When the flag is set, focus is blocked for the ad view's children so they cannot
            // take focus.
            if (bannerAd.f.l) {
                view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            bannerAd.o?.setAdListener(H(bannerAd, continuation))
            // The continuation is handed on again through PairCallbackDispatcher with kind 17,
            // keeping the same banner object as its captured value.
            bannerAd.d.a(PairCallbackDispatcher(17, bannerAd, continuation))
            Unit
        }
        // Follows the same Success and Error split as kind 23, but loads an InterstitialAd and
        // passes the listener object held in s.
        26 -> {
            val adapter = captured as com.drabenex.xmediator.mediation.google_ads.internal.M
            val config = adapter.i
            input as Either<*, *>
            when (input) {
                is Either.Success -> InterstitialAd.load(
                    l_2.a(config, adapter.j, adapter.k),
                    config.a,
                    input.value as AdRequest,
                    adapter.s,
                )
                is Either.Error -> g0_2.f(
                    adapter,
                    input.error as AdapterLoadError,
                    adapter.l,
                )
            }
            Unit
        }
        // Does not load anything itself; it defers through PairCallbackDispatcher kind 18 with the
        // same pair of objects.
        27 -> {
            val interstitialAd = captured as P
            val continuation = input as SafeContinuation<*>
            interstitialAd.k.a(PairCallbackDispatcher(18, interstitialAd, continuation))
            Unit
        }
        // On Success builds a native ad loader, applies optional AdChoices and media aspect
        // settings, then loads the request.
        28 -> {
            val adapter = captured as U
            val logger = adapter.d
            input as Either<*, *>
            when (input) {
                is Either.Success -> {
                    val request = input.value as AdRequest
                    val config = adapter.b_3
                    val builder = AdLoader.Builder(
                        adapter.c,
                        config.a,
                    )
                        .forNativeAd(w0_2(adapter))
                        .withAdListener(T(adapter))
                    val preference = NativeAdOptions.Builder()
                    // Maps config.u from 0 to 3 onto a corner; for example 2 gives
                    // ADCHOICES_BOTTOM_RIGHT. Any other value yields null, so nothing is logged
                    // and the SDK default is kept.
                    val adChoicesPlacement = when (config.u) {
                        0 -> NativeAdOptions.ADCHOICES_TOP_RIGHT
                        1 -> NativeAdOptions.ADCHOICES_TOP_LEFT
                        2 -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
                        3 -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
                        else -> null
                    }
                    if (adChoicesPlacement != null) {
                        // The logged entry is built with 0 for the placement setting and with 1
                        // for the aspect ratio setting below.
                        logger.a(u0_2(adapter, adChoicesPlacement, 0))
                        preference.setAdChoicesPlacement(adChoicesPlacement)
                    }
                    // Maps config.v from 0 to 4; for example 3 gives
                    // NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT. A value such as 5 yields null and leaves
                    // the option unset.
                    val mediaAspectRatio = when (config.v) {
                        0 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN
                        1 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
                        2 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
                        3 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT
                        4 -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE
                        else -> null
                    }
                    if (mediaAspectRatio != null) {
                        logger.a(u0_2(adapter, mediaAspectRatio, 1))
                        preference.setMediaAspectRatio(mediaAspectRatio)
                    }
                    // The options are built only after both optional settings have been applied,
                    // so both are included in the single NativeAdOptions passed to the loader.
                    builder.withNativeAdOptions(preference.build())
                        .build()
                        .loadAd(request)
                }
                is Either.Error -> g0_2.f(
                    adapter,
                    input.error as AdapterLoadError,
                    logger,
                )
            }
            Unit
        }
        else -> {
            // This fallback branch loads a RewardedAd and otherwise matches the interstitial
            // branch.
            val adapter = captured as X
            val config = adapter.i
            input as Either<*, *>
            when (input) {
                is Either.Success -> RewardedAd.load(
                    l_2.a(config, adapter.j, adapter.k),
                    config.a,
                    input.value as AdRequest,
                    adapter.s,
                )
                is Either.Error -> g0_2.f(
                    adapter,
                    input.error as AdapterLoadError,
                    adapter.l,
                )
            }
            Unit
        }
    }
}
