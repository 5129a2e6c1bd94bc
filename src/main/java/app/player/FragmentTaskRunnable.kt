/*
 * Runs one of several AudioPlayerFragment2 tasks, chosen by the taskType fixed at construction.
 * Some tasks act directly, such as rebinding the speed label or loading the back-press
 * interstitial. Others defer to a PlayerCallback mode through runWhenAttached, so that work waits
 * until the fragment is attached. Any taskType without its own branch, including negative values
 * and values above 7, sets the bottom sheet state to 4.
 */
package app.player

import android.util.Log
import ads3.InterstitialAdManager
import app.ui.runWhenAttached
import app.ui.showView
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.R

class FragmentTaskRunnable(private val fragment: AudioPlayerFragment2, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> fragment.bindSpeedLabel(fragment.view)

            1 -> {
                // The ad is shown only if the user is not premium, the container exists, the
                // mediation SDK is initialized and the remote config says isAdShow. A missing
                // config counts as false.
                val adWillShow =
                    !fragment.isPremium &&
                        fragment.adContainer != null &&
                        AdsManagerX.isXMediatorInitialized() &&
                        AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig.fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")?.isAdShow == true
                if (adWillShow) {
                    fragment.adContainer?.showView()
                    val isPrimaryReady = AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)
                    val isBackupReady = AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD)
                    // The refreshing native ad is preferred over the no-refresh one. If neither is
                    // loaded yet, PlayerCallback mode 3 runs once the fragment is attached.
                    when {
                        isPrimaryReady -> AdsManagerX.showNativeAd(AdConfigManager.AUDIO_NATIVE_REFRESH_AD, fragment.adContainer)
                        isBackupReady -> AdsManagerX.showNativeAd(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD, fragment.adContainer)
                        else -> fragment.runWhenAttached(PlayerCallback(fragment, 3))
                    }
                }
            }

            2 ->
                fragment.runWhenAttached(PlayerCallback(fragment, 15))

            3 -> {
                // Nothing is registered for the rotation callback here
                if (fragment.activity != null && fragment.floatingService != null) {
                }
            }

            4 -> {
                // Nothing is registered for the rotation callback here
                if (fragment.activity != null && fragment.floatingService != null) {
                }
            }

            5 ->
                fragment.runWhenAttached(PlayerCallback(fragment, 7))

            6 -> fragment.activity

            7 -> {
                if (fragment.activity != null) {
                    fragment.activity?.let {
                        Log.d("CHECK_ADMOB_AD", "AudioPlayer-Exit-Called")
                        val admobId = fragment.getString(R.string.audio_player_backpress_interstitial)
                        // The activity captured by let is used as the context, so the load starts
                        // only while an activity exists. NativeAdTask modes 7 and 8 are passed as
                        // the loader's two extra callbacks.
                        InterstitialAdManager.loadInterstitial(it, admobId, PlayerCallback(it, fragment), NativeAdTask(fragment, 7), NativeAdTask(fragment, 8))
                    }
                }
            }

            else -> {
                fragment.bottomSheet?.state = 4
            }
        }
    }
}
