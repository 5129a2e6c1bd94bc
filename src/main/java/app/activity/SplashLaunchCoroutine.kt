/*
 * Runs MainActivity's launch steps as suspend functions: importing a file from the launch intent,
 * loading the library, starting the tracking SDK and reading a promo code from a deep link, and
 * moving off the splash screen while attaching the audio player. Every step works through the
 * single activity passed in, and the deep-link and import steps read that activity's current
 * intent. Nothing here calls the steps or enforces their order, and restoreSplashNavigation waits
 * three seconds in total before it navigates.
 */
package app.activity

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import analytics.Analytics
import app.player.AudioPlayerFragment2
import app.ui.addFragmentWithTransition
import app.ui.importIntentFile
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SplashLaunchCoroutine(
    private val activity: MainActivity
) {

    suspend fun importLaunchIntent() {
        val intent = activity.intent
        activity.importIntentFile(intent, NativeLoader(activity, 5))
    }

    suspend fun loadLibrary() {
        activity.settings.loadLibrary(activity)
    }

    suspend fun startupTrackingAndDeepLink() {

        // SDK setup and the user sync run on the IO dispatcher, so the blocking sync call stays
        // off the caller's thread.
        withContext(Dispatchers.IO) {

            IntegrationSDK.initTalneviaApi(
                activity.packageName,
                TalneviaIntegrationContext(
                    activity.applicationContext,
                    "pro",
                    "YOUR_TALNEVIA_APP_ID",
                    false,
                    false,
                    5.0f,
                    GoogleAdsEvent::sendEvent,
                    false
                )
            )

            // The sync result is only logged, and a false result does not stop the tracker calls
            // or the deep-link handling below.
            val ok = IntegrationSDK.postUserSync(activity.applicationContext, activity.packageName)

            if (ok) Log.d("TalneviaUserSync", "✅ user sync enviado correctamente")
            else Log.w("TalneviaUserSync", "⚠️ fallo en user sync (HTTP/red)")
        }

        // These tracker calls run after withContext returns, back on the caller's context.
        TalneviaEventTracker.trackAppOpen("Splash")
        TalneviaEventTracker.checkAppUpdate(activity)

        val intent = activity.intent
        // With no intent there is nothing to read, so the function returns before the try block.
        if (intent == null) {
            Log.d("SingularDeepLink", "Intent is null, skipping deep link handling")
            return
        }

        // Any exception thrown while reading the URI or applying the promo code is logged and
        // swallowed, so the launch carries on.
        try {
            Log.d("SingularDeepLink", "==================================================")
            Log.d("SingularDeepLink", "Processing Singular Link intent")
            Log.d("SingularDeepLink", "Intent action: ${intent.action}")
            Log.d("SingularDeepLink", "Intent data: ${intent.data}")

            intent.data?.let { uri ->
                Log.d("SingularDeepLink", "Deep link URI: $uri")
                Log.d("SingularDeepLink", "URI host: ${uri.host}")
                Log.d("SingularDeepLink", "URI path: ${uri.path}")
                Log.d("SingularDeepLink", "URI query: ${uri.query}")

                // For a URI ending in ?promo_code=ABC this yields "ABC", while a missing or empty
                // parameter takes the else branch.
                val promoCode = uri.getQueryParameter("promo_code")

                if (!promoCode.isNullOrEmpty()) {
                    Log.d("SingularDeepLink", "📍 Promo Code found in URI: $promoCode")
                    // The code is applied before it is saved, so if applyPromoCode throws, nothing
                    // is written to preferences.
                    activity.applyPromoCode(promoCode)
                    saveDeepLinkPromo(uri, promoCode)
                    Log.d("SingularDeepLink", "✅ Promo code processed successfully")
                } else {
                    Log.d(
                        "SingularDeepLink",
                        "⚠️ No promo code found in URI query parameters"
                    )
                }
            } ?: Log.d("SingularDeepLink", "⚠️ No deep link data in intent")

            Log.d("SingularDeepLink", "==================================================")
        } catch (e: Exception) {
            Log.e("SingularDeepLink", "Error handling Singular Link: ${e.message}", e)
        }
    }

    /**
     * Keeps the deep link's promo code with its link for the paywall; the code grants nothing by itself
     * (premium stays behind the purchase).
     */
    private fun saveDeepLinkPromo(uri: Uri, promoCode: String) {
        // Each call overwrites the previous code and link under the same two keys, and apply
        // writes them in the background.
        activity.getSharedPreferences("deep_link_promo", Context.MODE_PRIVATE).edit()
            .putString("promo_code", promoCode).putString("promo_link", uri.toString()).apply()
    }

    suspend fun restoreSplashNavigation() {
        var audioPlayerVisible: AudioPlayerFragment2?

        delay(1000)

        audioPlayerVisible =
            activity.supportFragmentManager.findFragmentByTag("audioPlayer") as? AudioPlayerFragment2

        audioPlayerVisible.toString();
        Analytics.instance.log()

        // An existing fragment tagged "audioPlayer" is reused; otherwise a new player is assigned
        // and added to the container.
        activity.audioPlayerFragment = audioPlayerVisible ?: AudioPlayerFragment2()

        // A new player is added only when no fragment tagged "audioPlayer" was found, and it is
        // added under that tag so later lookups reuse it.
        if (audioPlayerVisible == null) {
            Log.e("CHECK_OPEN_AUDIO_PLAYER", "audioPlayerVisible Is null")

            activity.binding?.childFragmentContainer?.visibility = View.VISIBLE

            activity.audioPlayerFragment?.let {
                activity.addFragmentWithTransition(
                    R.id.fragment_container_sleep_timer,
                    it,
                    false,
                    "audioPlayer",
                    "loadAudioPlayerForIntent"
                )
            }
        }

        delay(2000)

        val fragment =
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment

        val currentFragment =
            fragment?.childFragmentManager?.fragments?.getOrNull(0) as? SplashFragment

        // Only when the nav host's first child is a SplashFragment are the pending handler
        // callbacks and the splash timer cleared before navigating.
        if (currentFragment != null) {

            activity.mHandler?.removeCallbacksAndMessages(null)
            activity.splashTimer?.cancel()
            activity.timeoutHandler?.removeCallbacksAndMessages(null)

            val currentDestination = currentFragment.findNavController().currentDestination

            // Navigation happens only while the destination is still splashFr, so nothing moves if
            // the app has already left the splash.
            if (currentDestination != null && currentDestination.id == R.id.splashFr) {
                activity.findNavController(R.id.nav_host_fragment)
                    .navigate(R.id.mainFragment)
            }
        }

        activity.settings
    }
}
