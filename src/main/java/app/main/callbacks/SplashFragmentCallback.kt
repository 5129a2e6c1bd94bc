/*
 * Drives the splash screen of SplashFragment, choosing behaviour by mode and reading the
 * "startFirstTime" flag from the repository preferences. Modes 0 and 2 and the default mode take
 * the MainActivity and toggle the adManager button and text visibility by that flag. Mode 2 calls
 * onAdsConsentGranted for non-premium users once the flag is set, while the default mode sets the
 * flag first and then calls it. Mode 1 stores a Boolean in isBillingInitializeShow, and mode 3
 * paints the theme background and button gradient for an Int.
 */
package app.main.callbacks

import android.util.Log
import android.view.View
import app.ui.ThemeUtils
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class SplashFragmentCallback(
    val fragment: SplashFragment,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            2 -> {
                val activity = p1 as MainActivity

                Log.i("TAG", "onViewCreated: ")

                val splash = fragment

                // On a first start, with the flag still false, the consent call is skipped even
                // for non-premium users.
                if (!splash.isPremium && splash.viewModel.repository.prefs.getBoolean("startFirstTime")) {
                    Log.i("TAG", "onViewCreated: callAdsAfterConsent")
                    activity.onAdsConsentGranted()
                }

                // While the flag is false the button is shown; otherwise only a debug log records
                // the flag.
                if (!splash.viewModel.repository.prefs.getBoolean("startFirstTime")) splash.adManager?.button?.visibility =
                    View.VISIBLE else {
                        Log.d("CHECK_ACTIVITY", "2 - " + splash.viewModel.repository.prefs.getBoolean("startFirstTime"))
                }
            }

            1 -> {
                val show = p1 as Boolean
                val viewModel = fragment.viewModel
                viewModel.isBillingInitializeShow = show
                Log.e("CHECK_PREMIUM_SPLASH_RESPONSE", "Show? - $show")
            }

            0 -> {
                val activity = p1 as MainActivity
                // When the flag is false, the button is shown and the text view is hidden.
                if (!fragment.viewModel.repository.prefs.getBoolean("startFirstTime")) {
                    fragment.adManager?.button?.visibility = View.VISIBLE
                    fragment.adManager?.textView?.visibility = View.GONE
                }

                // If the flag is true and the fragment is attached, the button is hidden;
                // otherwise the launching intent is checked. For example, with the flag false and
                // an intent type of "audio/mpeg", the code hides the button, sets the flag and
                // starts the connectivity check.
                if (fragment.activity != null && fragment.viewModel.repository.prefs.getBoolean("startFirstTime"))
                    fragment.adManager?.button?.visibility = View.INVISIBLE
                else {
                    if (activity.intent != null) {
                        if (activity.intent.type != null) {
                            val type = activity.intent.type
                            if (type != null) {
                                if (type.contains("audio")) {
                                    fragment.adManager?.button?.visibility = View.INVISIBLE

                                    // Setting the flag here means later flag checks in this class
                                    // treat the app as already started.
                                    fragment.viewModel.repository.prefs.putBoolean("startFirstTime", true)
                                    Log.d("CHECK_ACTIVITY", "3")
                                    activity.startConnectivityCheck()
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                val integer = p1 as Int?
                val splash = fragment
                val activity = splash.activity
                if (activity != null) {
                    // integer!! throws on a null value; the background is set only while the
                    // fragment has an activity, but the button gradient is tried in either case.
                    val drawableId = ThemeUtils.getMainThemeDrawableId(integer!!, activity)
                    splash.adManager?.rootLayout?.setBackgroundResource(drawableId)
                }
                splash.adManager?.button?.let { ThemeUtils.setGradientBackground(it, integer!!) }
            }

            else -> {
                val activity = p1 as MainActivity
                val splash = fragment
                // The flag is written before onAdsConsentGranted, so any flag checks that run
                // later, such as those in modes 0 and 2, see it set.
                splash.viewModel.repository.prefs.putBoolean("startFirstTime", true)

                splash.adManager?.button?.visibility = View.INVISIBLE

                Log.d("CHECK_ACTIVITY", "1")
                activity.onAdsConsentGranted()
            }
        }
    }
}
