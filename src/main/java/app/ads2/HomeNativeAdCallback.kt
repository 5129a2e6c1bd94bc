/*
 * Handles home-screen events by mode. Mode 0 reacts to remote ad details by loading the
 * audio-folder list native ad, unless the user is premium or the mediation SDK is not initialized.
 * Mode 1 applies a theme colour to the tab indicator, and the default mode is the load-failure
 * handler. Every abort or failure path sets adVisible to false.
 */
package app.ads2

import analytics.Analytics
import android.util.Log
import com.google.android.material.tabs.TabLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment
import app.ui.ThemeUtils

class HomeNativeAdCallback(
    val fragment: HomeFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                p1 as RemoteAdDetails
                Log.i("ListNativeDbg", "audioFolderListNative emit show=${p1.show} priority=${p1.priority}")
                // Premium is checked first, so premium users abort even when the SDK is ready.
                if (fragment.viewModel.isPremium) {
                    Log.w("ListNativeDbg", "abort: usuario premium")
                    fragment.viewModel.adVisible.value = false
                    return
                }

                if (!AdsManagerX.isXMediatorInitialized) {
                    Log.w("ListNativeDbg", "abort: XMediator no inicializado")
                    fragment.viewModel.adVisible.value = false
                    return
                }

                Log.i("ListNativeDbg", "llamando AdsManagerX.loadNativeAd(AUDIO_FOLDER_LIST_NATIVE_AD)")
                // No container is passed; the load and impression results go to the
                // ActivityContextFactory callbacks, and a failure re-enters this class in the
                // default mode with the error string.
                AdsManagerX.loadNativeAd(
                    lifecycleOwner = fragment.viewLifecycleOwner,
                    adConfigManager = AdConfigManager.AUDIO_FOLDER_LIST_NATIVE_AD,
                    adContainer = null,
                    onAdLoaded = ActivityContextFactory(fragment, 0),
                    onAdFailedToLoadMethod = HomeNativeAdCallback(fragment, 2),
                    onAdImpression = ActivityContextFactory(fragment, 1)
                )

            }
            1 -> {
                p1 as Int
                // The colour is stored on the fragment before it is resolved against the activity.
                // requireActivity throws if the fragment is not attached.
                fragment.themeColor = p1
                val selectedTextColor = ThemeUtils.getThemeColor(
                    fragment.themeColor,
                    fragment.requireActivity()
                )
                (fragment.helper?.config as TabLayout?)?.setSelectedTabIndicatorColor(selectedTextColor)
            }
            else -> {
                p1 as String
                // Error callback: anuncio no se carga
                Log.e("ListNativeDbg", "callback onAdFailed: $p1")
                Log.d("CHECK_ADMOB_AD", "Audio-List-Native-XMed-Failed")
                Analytics.logger.log()
                fragment.viewModel.adVisible.value = false
            }
        }
    }
}
