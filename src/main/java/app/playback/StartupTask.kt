package app.playback

import app.library.PaywallCallback
import app.player.AudioPlayerFragment2
import app.player.PlayerCallback
import app.tasks2.VideoListFragment
import app.ui.runWhenAttached
import app.viewmodel.AdCallback
import blur.BlurRequest
import cache.DiskCache
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.checkAdShow
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.printIt
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import sink.DiscardingSink
import util.ResultHelper
import java.io.IOException

/**
 * Runs one startup action chosen by kind. target must be the type that branch casts to, or the
 * cast throws ClassCastException.
 */
class StartupTask(
    private val kind: Int,
    private val target: Any
) {
    /**
     * Returns the blurred bitmap for kind 4 and Unit for every other kind.
     */
    fun run(): Any? {
        when (kind) {
            0 -> {
                val player = target as MyPlayer
                // The player is created only when a pending uri exists, and before the controls
                // are set up.
                player.pendingUri?.let { uri -> player.createPlayer(uri) }
                player.run {
                    hideNavButtons()
                    setupControls()
                }
            }
            1 -> {
                val host = target as PaywallUi
                run {
                    AdsManagerX.showInterAd(
                        context = host.self,
                        entAdShowCase = AdConfigManager.SPLASH_FIRST_INTER_AD,
                        adCallback = PaywallCallback(host, 3),
                        timerTime = androidx.lifecycle.k_2(16),
                        adsListener = PaywallCallback(host, 4)
                    )
                }
            }
            2 -> {
                val manager = target as ads4.AppOpenAdManager
                val application = manager.application
                printIt("ON_START")
                if (application.checkAdShow()) {
                    ads4.AppOpenAdManager.showAd(
                        manager,
                        manager.currentActivity,
                        manager.showLiveData,
                        manager.dismissLiveData,
                        manager.impressionLiveData,
                        manager.closeLiveData,
                        manager.clickLiveData,
                        manager.failLiveData
                    )
                } else {
                    printIt("else")
                }
                // This flag is set on both branches, whether or not the ad was shown.
                application.isAppOpenAdShow(true)
            }
            3 -> {
                val cache = target as DiskCache
                cache.run {
                    // Locking on the cache keeps flush and trim from interleaving with other code
                    // synchronized on the same instance. Nothing runs when the cache is not open
                    // or already closed.
                    synchronized(cache) {
                        if (!cache.isOpen || cache.isClosed) return Unit

                        // A flush failure only sets a flag, so the trim below is still attempted.
                        try {
                            flush()
                        } catch (e: IOException) {
                            hasFlushError = true
                        }
                        try {
                            // Trimming starts only once cacheSize reaches 2000.
                            if (cacheSize >= 2000) {
                                trim()
                            }
                        } catch (e: IOException) {
                            hasTrimError = true
                            lastError = ResultHelper.toWriter(DiscardingSink())
                        }
                    }

                }
            }
            4 -> {
                val request = target as BlurRequest

                return request.blurBitmap()
            }
            5 -> {
                val fragment = target as VideoListFragment
                fragment.run {
                    val vm = viewModel
                    val context = requireContext()
                    // The old error is cleared before the consent flow starts.
                    vm.errorMessage.value = null
                    vm.repository.showConsentFlow(context, AdCallback(vm, 1))
                }
            }
            6 -> {
                val fragment = target as VideoFragment
                fragment.run {
                    val vm = viewModel
                    val context = requireContext()
                    vm.errorMessage.value = null
                    vm.repository.showConsentFlow(context, AdCallback(vm, 1))
                }
            }
            else -> {
                val fragment = target as AudioPlayerFragment2
                run {
                    // With no attached activity or window, clearing the flag is skipped, but the
                    // callback is still queued.
                    fragment.activity?.window?.clearFlags(512)
                    fragment.runWhenAttached(PlayerCallback(fragment, 5))
                }
            }
        }
        return Unit
    }
}
