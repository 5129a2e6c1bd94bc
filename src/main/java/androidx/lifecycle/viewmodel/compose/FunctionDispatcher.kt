/*
 * Turns a two-argument callback into one of several behaviours, chosen by an integer selector
 * fixed at construction. Each branch casts the stored target and both arguments to the types it
 * needs, so a mismatch fails with ClassCastException. Selectors 1 and 2 map an integer consent
 * code onto the shared KoinStart.ageState string, and 2 also records the result, updates saved
 * preferences and starts SDK setup. Selector 16 copies headers, and 19 and every other value add a
 * playlist.
 */
package androidx.lifecycle.viewmodel.compose

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdsManagerX
import app.dispatch.DispatchRunnable
import app.player.AudioPlayerFragment2
import io.ktor.http.HeadersBuilder
import app.model2.PlaylistModel
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import tracking.EventTracker

/**
 * Two-argument callback whose behaviour is picked by [selector] and applied to [target]: age signal
 * results (1, 2), header copying (16) and playlist creation (19, and 20 for the audio player).
 * The other selectors were Compose, Moloco, InMobi, Tappx, Ktor and coroutines lambdas that nothing
 * here makes.
 */
class FunctionDispatcher(
    val target: Any?,
    val selector: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (selector) {
            1 -> {
                val callback = target as Function1<String?, Unit>
                // Only the Int in p2 picks the state: codes 0 to 4 map to named states, and null
                // or any other code, for example 7, gives ADULT.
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
                // The callback gets the shared static value, so it sees the same state that any
                // later reader of KoinStart.ageState sees.
                callback.invoke(KoinStart.ageState)
                return Unit
            }

            2 -> {
                val koinStart = target as KoinStart
                val statue = p1 as String?
                val consent = p2 as Int?

                if (koinStart.isAgeResultHandled) return Unit

                // All three flags are set before any branching, so a second result with any code
                // returns at the isAgeResultHandled check and leaves the state alone.
                koinStart.isAgeResultReceived = true
                koinStart.isAgeResultHandled = true
                koinStart.isAgeCheckFinished = true

                KoinStart.ageState = when (consent) {
                    0 -> "ADULT"
                    1 -> "MINOR"
                    2 -> "PENDING"
                    3 -> "BLOCKED"
                    4 -> "UNKNOWN"
                    else -> "ADULT"
                }

                Log.d("AgeSignals", "Age state updated: ${KoinStart.ageState}")
                // Only BLOCKED skips initializeOtherSdks; every other state runs it.
                when (KoinStart.ageState) {
                    "BLOCKED" -> {
                        // BLOCKED is also stored under blockedStateKey, so it outlasts this
                        // callback in prefs.
                        koinStart.launchPrilaTorActivity()
                        koinStart.prefs
                            .edit()
                            .putString(koinStart.blockedStateKey, "BLOCKED")
                            .apply()

                        EventTracker.log()
                    }

                    "UNKNOWN" -> {
                        // Code 4 example: ageState goes from UNKNOWN to MINOR, the SDKs start, and
                        // the error dialog shows only if a current activity exists.
                        KoinStart.ageState = "MINOR"
                        koinStart.initializeOtherSdks()
                        koinStart.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.call_support__2)
                            kl.ErrorDialogs.show(activity, message)
                        }
                    }

                    "ADULT" -> {
                        koinStart.initializeOtherSdks()
                        // With cacheAdultAge set, ADULT and the current time in milliseconds are
                        // written under ageStateKey and AgeTimestampKey. Otherwise clearAgeCache
                        // runs instead.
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
                        // For MINOR, Firebase Analytics collection is turned off before the other
                        // SDKs start.
                        FirebaseAnalytics.getInstance(koinStart)
                            .setAnalyticsCollectionEnabled(false)
                        koinStart.initializeOtherSdks()
                    }

                    "PENDING" -> {
                        // Code 2 ends as MINOR, just as code 4 does.
                        KoinStart.ageState = "MINOR"
                        koinStart.initializeOtherSdks()
                    }

                    else -> {
                        koinStart.initializeOtherSdks()
                    }
                }

                // This check reads the state after remapping, so a PENDING or UNKNOWN result
                // counts as MINOR here. loomItActivity is cleared after use, so each stored
                // activity is initialised at most once.
                if (KoinStart.ageState != "BLOCKED") {
                    koinStart.loomItActivity?.let { activity ->
                        AdsManagerX.initializeLoomIt(activity, KoinStart.ageState)
                        koinStart.loomItActivity = null
                    }
                }
                return Unit
            }

            16 -> {
                val builder = target as HeadersBuilder
                // p1 must be a non-null String and p2 a list of Strings; a null in either makes
                // the cast throw.
                val key = p1 as String
                val values = p2 as List<String>

                // These checks ignore case. Content-Encoding and Content-Length are dropped, and every other header is copied with all its
                // values.
                if (key.equals("Content-Encoding", ignoreCase = true)) {
                    return Unit
                }

                if (key.equals("Content-Length", ignoreCase = true)) {
                    return Unit
                }

                builder.appendAll(key, values)
                return Unit
            }

            19 -> {
                val dialog = target as PlayListFragment
                val isNewPlaylist = p1 as Boolean
                val playlistName = p2 as String

                // Nothing happens unless p1 is true. Each logged event is followed by a flush, and
                // the extra event fires only outside the first session.
                if (isNewPlaylist) {
                    val analytics = EventTracker.analytics
                    analytics.logEvent("new_playlist")
                    EventTracker.flush()
                    if (!KoinStart.IS_FIRST_SESSION) {
                        analytics.logEvent("fo_homePlylist_ok_click")
                        EventTracker.flush()
                    }

                    val playlistModel = PlaylistModel(
                        playlistName = playlistName,
                        filePath = ""
                    )
                    // dialog.activity must be a MainActivity, otherwise the cast throws. A null
                    // mainFragment skips the add without error.
                    val mainActivity = dialog.activity as MainActivity
                    mainActivity.mainFragment?.addPlaylist(playlistModel, fromDatabase = true)

                    // Posting to the main looper with a 100 ms delay means the runnable runs only
                    // after this call has returned.
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchRunnable(4, dialog, playlistName),
                        100L
                    )
                }
                return Unit
            }

            else -> {
                // Every selector not matched above lands here, so target must be an
                // AudioPlayerFragment2 whatever the selector is.
                val dialog = target as AudioPlayerFragment2
                val isNewPlaylist = p1 as Boolean
                val playlistName = p2 as String

                if (isNewPlaylist) {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        EventTracker.analytics.logEvent("fo_new_plylist_ok_click")
                        EventTracker.flush()
                    }
                    // With no current song, every field is null except albumArtUrl, which becomes
                    // the string "null" because toString is called on the nullable value.
                    val song = dialog.currentSong
                    val songName = song?.songName
                    val filePath = song?.filePath
                    val artistName = song?.artistName
                    val albumName = song?.songAlbum
                    val songType = song?.songType
                    val albumArtUrl = song?.albumArtUrl.toString()

                    val playlistModel = PlaylistModel(
                        playlistName = playlistName,
                        songName = songName,
                        filePath = filePath,
                        artistName = artistName,
                        songAlbum = albumName,
                        songType = songType,
                        favrtSong = false,
                        albumArtUrl = albumArtUrl
                    )

                    // requireActivity throws if the fragment is not attached. fromDatabase is
                    // false here, unlike the true that selector 19 passes.
                    val mainActivity = dialog.requireActivity() as MainActivity
                    mainActivity.mainFragment?.addPlaylist(playlistModel, fromDatabase = false)
                }
                return Unit
            }

        }
    }
}
