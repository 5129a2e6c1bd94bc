package app.activity

import android.app.Application
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ads.AdReadyState
import app.callbacks.AlbumClickFragment
import app.callbacks.SubItemLoaderCoroutine
import app.config.ConnectivityConfig
import app.connectivity.AdReadyStore
import app.model2.SongsModel
import app.player.RepeatCallback
import app.setup.ConnectivityHolder
import app.ui.addFragmentWithTransition
import com.google.android.gms.ads.MobileAds
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.b
import ads4.AdapterStatusLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.waveView.WaveformSeekBar
import java.io.File

class BackgroundTaskCoroutine(var target: Any?, val argument: Any?, val kind: Int) {

    // For kinds 3 and 4 the target is set afterwards to the coroutine scope the task runs in.
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /**
     * Returns Unit for every kind except 3, which returns the block's result.
     */
    suspend fun run(): Any? {
        when (kind) {
            0 -> {
                val activity = argument as MainActivity
                // Runs only when target is null. A null driveModePlayer throws at the !! below.
                if (target == null) {
                    val binding = activity.binding
                    if (binding != null) {
                        val container = binding.playerContainer as FrameLayout
                        container.visibility = View.VISIBLE
                    }
                    val driveModePlayer = activity.driveModePlayer
                    activity.addFragmentWithTransition(0x7F0A0914, driveModePlayer!!, false, "driveModePlayer", "openDriveModePlayer")
                }
            }
            1 -> {
                val state = target as AdReadyState
                (state.store as AdReadyStore).submit(argument as String)
            }
            2 -> {
                val application = target as Application
                val function = argument as () -> Unit

                MobileAds.initialize(application, AdapterStatusLogger(function))
            }
            3 -> {
                val block = argument as b

                // The block runs blocking, and cancelling the coroutine interrupts its thread.
                return runInterruptible { block.invoke() }
            }
            4 -> {
                val scope = target as CoroutineScope
                val fragment = argument as AlbumClickFragment

                // Only starts the loader on the main dispatcher and returns at once; it does not
                // wait for the loading.
                scope.launch(Dispatchers.Main) { SubItemLoaderCoroutine(fragment, 1).run() }
            }
            5 -> {
                (target as ProgressBar?)?.visibility = View.GONE
                val fragment = argument as VideoFragment
                fragment.applySortOrder(fragment.sortBy, fragment.sortAscending)
            }
            6 -> {
                val configuration = (target as ConnectivityConfig).configuration
                val checker = (argument as ConnectivityHolder).networkConnectivityChecker
                var connected = false
                // Offline is set only when checking is enabled, a ConnectivityManager is
                // available, and the active network has neither a Wi-Fi nor a cellular transport.
                // Otherwise the app is treated as online.
                if (checker.enabled) {
                    val systemService = checker.context.getSystemService("connectivity")
                    if (systemService is ConnectivityManager) {
                        val activeNetwork = systemService.activeNetwork
                        if (activeNetwork != null) {
                            val networkCapabilities = systemService.getNetworkCapabilities(activeNetwork)
                            if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                                        || networkCapabilities.hasTransport(0))
                            ) {
                                connected = true
                            }
                        }
                    } else {
                        checker.logger.debug("Service is not an instance of ConnectivityManager. Offline mode is not supported")
                        connected = true
                    }
                } else {
                    connected = true
                }
                configuration.offline = !connected
            }
            7 -> {
                val ls = target as List<SongsModel>
                if (ls.isNotEmpty()) {
                    for (data in ls) {
                        for (playBucket in (argument as FloatingLayoutService).playBucket) {
                            // The path match is case-sensitive, and it only sets favourites on
                            // entries not yet marked. An entry already true is never cleared, and
                            // a null favrtSong throws.
                            if (playBucket.imagePath.equals(data.filePath, false) && !playBucket.favrtSong!!) {
                                playBucket.favrtSong = data.favrtSong
                            }
                        }
                    }
                }
            }
            else -> {
                val seekBar = target as WaveformSeekBar
                val file = argument as File
                seekBar.setSampleFrom(file.path, RepeatCallback(18))
            }
        }
        return Unit
    }

}
