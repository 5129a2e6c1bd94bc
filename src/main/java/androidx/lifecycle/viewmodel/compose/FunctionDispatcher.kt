package androidx.lifecycle.viewmodel.compose

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import com.google.ads.mediation.moloco.MolocoInterstitialAd
import com.google.ads.mediation.moloco.MolocoNativeAd
import com.google.ads.mediation.moloco.MolocoRewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdsManagerX
import com.inmobi.media.Z5
import com.inmobi.media.cb_2
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k_2
import com.tappx.ads.k8_2
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import app.core.AppComponent
import app.dispatch.DispatchRunnable
import io.ktor.http.j0_2
import io.ktor.http.r_2
import app.model2.PlaylistModel
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import playlist.PlayListFragment2
import tracking.EventTracker
import utils.ErrorDialogs
import utils.StateCallback
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callback whose behaviour is picked by [selector] and applied to [target].
 */
class FunctionDispatcher(
    val target: Any?,
    val selector: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The selector picks a branch, and any value not listed falls to the last branch. Each
        // branch casts its arguments, so the wrong types throw ClassCastException.
        when (selector) {
            0 -> {
                return SavedStateHandleSaverKt.b(
                    target as Saver<Any?, Any>?,
                    p1 as SaverScope?,
                    p2 as MutableState<Any?>?
                )
            }

            1 -> {
                val callback = target as StateCallback
                // This uses the same mapping as selector 2: null or a code outside 0..4 gives
                // ADULT.
                val statue = p1 as String?
                val consent = p2 as Int?
                KoinStart.ageState = when (consent) {
                    0 -> "ADULT"
                    1 -> "MINOR"
                    2 -> "PENDING"
                    3 -> "BLOCKED"
                    4 -> "UNKNOWN"
                    else -> "ADULT"
                }
                callback.invoke(KoinStart.ageState)
                return Unit
            }

            2 -> {
                val koinStart = target as KoinStart
                val statue = p1 as String?
                val consent = p2 as Int?

                if (koinStart.isAgeResultHandled) return Unit

                // After the first call, the handled flag makes every later call a no-op. The flags
                // are set before the state is known.
                koinStart.isAgeResultReceived = true
                koinStart.isAgeResultHandled = true
                koinStart.isAgeCheckFinished = true

                // Codes 0..4 map to states, and null or any other code yields ADULT.
                KoinStart.ageState = when (consent) {
                    0 -> "ADULT"
                    1 -> "MINOR"
                    2 -> "PENDING"
                    3 -> "BLOCKED"
                    4 -> "UNKNOWN"
                    else -> "ADULT"
                }

                Log.d("AgeSignals", "Age state updated: ${KoinStart.ageState}")
                // UNKNOWN and PENDING are stored as MINOR before the other SDKs start, so only
                // ADULT, MINOR or BLOCKED remain. BLOCKED is the only path that never calls
                // initializeOtherSdks.
                when (KoinStart.ageState) {
                    "BLOCKED" -> {
                        koinStart.launchPrilaTorActivity()
                        koinStart.prefs
                            .edit()
                            .putString(koinStart.blockedStateKey, "BLOCKED")
                            .apply()

                        AppComponent.log()
                    }

                    "UNKNOWN" -> {
                        KoinStart.ageState = "MINOR"
                        koinStart.initializeOtherSdks()
                        koinStart.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.call_support__2)
                            ErrorDialogs.show(activity, message)
                        }
                    }

                    "ADULT" -> {
                        koinStart.initializeOtherSdks()
                        // With caching on, the ADULT state is stored with the current time.
                        // Otherwise any cached age is cleared.
                        if (KoinStart.cacheAdultAge) {
                            koinStart.prefs
                                .edit()
                                .putString(koinStart.ageStateKey, "ADULT")
                                .putLong(koinStart.AgeTimestampKey, System.currentTimeMillis())
                                .apply()
                            Log.d("prilator new", "Adult age cached for 12 hours")
                        } else {
                            koinStart.clearAgeCache()
                        }
                    }

                    "MINOR" -> {
                        // Analytics collection is turned off before the other SDKs start.
                        FirebaseAnalytics.getInstance(koinStart)
                            .setAnalyticsCollectionEnabled(false)
                        koinStart.initializeOtherSdks()
                    }

                    "PENDING" -> {
                        KoinStart.ageState = "MINOR"
                        koinStart.initializeOtherSdks()
                    }

                    else -> {
                        koinStart.initializeOtherSdks()
                    }
                }

                // A BLOCKED state leaves loomItActivity in place. Otherwise it is cleared after
                // one init, so each stored activity is initialized at most once.
                if (KoinStart.ageState != "BLOCKED") {
                    koinStart.loomItActivity?.let { activity ->
                        AdsManagerX.initializeLoomIt(activity, KoinStart.ageState)
                        koinStart.loomItActivity = null
                    }
                }
                return Unit
            }

            3 -> {
                return MolocoInterstitialAd.a(
                    target as MolocoInterstitialAd?,
                    p1 as InterstitialAd?,
                    p2 as MolocoAdError.AdCreateError?
                )
            }

            4 -> {
                return MolocoNativeAd.b(
                    target as MolocoNativeAd?,
                    p1 as NativeAd?,
                    p2 as MolocoAdError.AdCreateError?
                )
            }

            5 -> {
                return MolocoRewardedAd.a(
                    target as MolocoRewardedAd?,
                    p1 as RewardedInterstitialAd?,
                    p2 as MolocoAdError.AdCreateError?
                )
            }

            6 -> {
                return b.a(target as b?, p1 as oh.w0_2?, p2 as sh.d?)
            }

            7 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d?,
                    p1 as oh.w0_2?,
                    p2 as sh.d?
                )
            }

            8 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b.a.a(
                    target as kj.x_2?,
                    p1 as File?,
                    p2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c.d?
                )
            }

            9 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.b.a(
                    target as h_2?,
                    p1 as Offset,
                    p2 as Offset
                )
            }

            10 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h_2.a(
                    target as k_2?,
                    p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c?,
                    p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c.a_4?
                )
            }

            11 -> {
                return ABTestActivity.a(target as ABTestActivity?, p1 as Int, p2 as ABGroupUI?)
            }

            12 -> {
                (target as j0_2).i.e(p1 as String, p2 as List<String>)
                return Unit
            }

            13 -> {
                val f = target as mh.c
                val name = p1 as String
                val values = p2 as List<String>

                // These exact-case names are dropped. Names in lh.l_2.a get one call per value,
                // and the rest are merged into a single call.
                if (name == "Content-Length") return Unit
                if (name == "Content-Type") return Unit

                if (lh.l_2.a.contains(name)) {
                    for (it in values) {
                        f.invoke(name, it)
                    }
                } else {
                    // Cookie values are joined with "; " and others with ",". For example, Cookie
                    // ["a=1", "b=2"] gives "a=1; b=2", and ["x", "y"] gives "x,y".
                    val separator = if (name == "Cookie") "; " else ","
                    f.invoke(
                        name,
                        values.joinToString(separator = separator)
                    )
                }
                return Unit
            }

            14 -> {
                val collector = target as lj.d0_2
                var otherSum = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectorElement = collector.u[key]

                // For the job key, the emitting job is walked up to the collecting job, and any
                // mismatch throws instead of returning a count. Other keys only compare the
                // element with the collector's one.
                if (key === ij.h1_2.b) {
                    val collectJob = collectorElement as ij.i1_2? // may be null
                    var emissionParentJob: ij.i1_2? = element as ij.i1_2
                    // Climb through scope coroutines to the job that really emitted
                    while (emissionParentJob != null) {
                        // The climb stops at the collect job or at the first job that is not an
                        // mj.u_2. A null parent handle ends the walk with null, which then matches
                        // only a null collect job.
                        if (emissionParentJob === collectJob || emissionParentJob !is mj.u_2) break
                        val parentHandle = ij.v1_2.c_3.get(emissionParentJob) as ij.o_2?
                        emissionParentJob = parentHandle?.parent
                    }
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A null collect job adds nothing to the count. Otherwise the job counts as
                    // one matching element.
                    return if (collectJob != null) otherSum + 1 else otherSum
                }
                // Int.MIN_VALUE marks a differing element. A match adds one, so a count of 2
                // becomes 3.
                return if (element !== collectorElement) Int.MIN_VALUE // Different elements in contexts
                else otherSum + 1
            }

            15 -> {
                val delayBlock = target as Function2<Any?, Any?, Any?>
                val request = p1 as oh.u0_2
                val attempts = p2 as Int

                // Respect Retry-After header if present
                val retryAfterMs = request.a?.a()?.get("Retry-After")?.toLongOrNull()?.let { it * 1000 }

                // The Retry-After value is read as whole seconds, so "3" becomes 3000 ms. The
                // larger of this and the block's delay wins, so a 500 ms block delay becomes 3000.
                // A missing or non-numeric header counts as 0, leaving the block's delay.
                return maxOf(
                    (delayBlock.invoke(request, attempts) as Number).toLong(),
                    retryAfterMs ?: 0L
                )
            }

            16 -> {
                val builder = target as r_2
                val key = p1 as String
                val values = p2 as List<String>

                // Unlike selector 13, these checks ignore case. Content-Encoding and
                // Content-Length are dropped, and every other header is copied with all its
                // values.
                if (key.equals("Content-Encoding", ignoreCase = true)) {
                    return Unit
                }

                if (key.equals("Content-Length", ignoreCase = true)) {
                    return Unit
                }

                builder.e(key, values)
                return Unit
            }

            17 -> {
                return Z5.a(target as Z5?, p1 as String?, p2 as Map<String, Any>?)
            }

            18 -> {
                return cb_2.a(target as cb_2?, p1 as String?, p2 as Map<String, Any>?)
            }

            19 -> {
                val dialog = target as PlayListFragment
                val isNewPlaylist = p1 as Boolean
                val playlistName = p2 as String

                if (isNewPlaylist) {
                    val analytics = EventTracker.analytics
                    analytics.logEvent("new_playlist")
                    // Each logged event is flushed at once.
                    AppComponent.flush()
                    if (!KoinStart.IS_FIRST_SESSION) {
                        analytics.logEvent("fo_homePlylist_ok_click")
                        AppComponent.flush()
                    }

                    val playlistModel = PlaylistModel(
                        playlistName = playlistName,
                        filePath = ""
                    )
                    val mainActivity = dialog.activity as MainActivity
                    // This path saves the new playlist to the database, while selector 20 passes
                    // false.
                    mainActivity.mainFragment?.addPlaylistItem(playlistModel, savePlaylistDB = true)

                    // This runs 100 ms later on the main looper, after the item has been added.
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchRunnable(4, dialog, playlistName),
                        100L
                    )
                }
                return Unit
            }

            20 -> {
                val dialog = target as PlayListFragment2
                val isNewPlaylist = p1 as Boolean
                val playlistName = p2 as String

                if (isNewPlaylist) {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        EventTracker.analytics.logEvent("fo_new_plylist_ok_click")
                        AppComponent.flush()
                    }
                    val song = dialog.currentSong
                    val songName = song?.songName
                    val filePath = song?.filePath
                    val artistName = song?.artistName
                    val albumName = song?.songAlbum
                    val songType = song?.songType
                    // When song or its art URL is null, this holds the text "null", not null.
                    val albumArtUrl = song?.albumArtUrl.toString()

                    val playlistModel = PlaylistModel(
                        playlistName = playlistName,
                        songName = songName,
                        filePath = filePath,
                        artistName = artistName,
                        songAlbum = albumName,
                        songType = songType,
                        isSelected = false,
                        albumArtUrl = albumArtUrl
                    )

                    val mainActivity = dialog.requireActivity() as MainActivity
                    mainActivity.mainFragment?.addPlaylistItem(playlistModel, savePlaylistDB = false)
                }
                return Unit
            }

            else -> {
                (target as k8_2).e(
                    p1 as String,
                    p2 as List<String>
                )
                return Unit
            }
        }
    }
}
