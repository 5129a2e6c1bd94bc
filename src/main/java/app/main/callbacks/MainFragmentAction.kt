/*
 * Runs one of many fragment-level actions for MainFragment through a single function object: the
 * constructor's caseIndex picks a branch in invoke, and that branch casts the untyped argument to
 * the type it expects, so a wrong argument type for an index throws ClassCastException. Branches
 * read and write shared state on mainFragment and its viewModel, such as the floating service
 * references, isBound, dialog, themeCode and adPending. Some branches chain by building new
 * instances with another index: the update check (12) hands AppUpdateInfo to 26 or 28, the
 * mini-player ready signal (3) feeds 11, and the exit dialog (21) feeds the default branch, which
 * runs 0 once the fragment is attached.
 */
package app.main.callbacks

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer

import analytics.Analytics
import app.callbacks.BackPressCallback
import app.core.AppComponent
import app.floatingplayer.DownloadBinder
import app.model2.ScaleRange
import app.player.AudioPlayerFragment
import app.player.AudioPlayerFragment2
import app.tasks2.VideoListFragment
import app.ui.ThemeUtils
import app.ui.addFragmentWithTransition
import app.ui.closeFragmentWithAnimation
import app.ui.goToHome
import app.ui.hideView
import app.ui.isServiceRunning
import app.ui.runWhenAttached
import android.widget.TextView
import app.ui.updateBottomNavigation
import playback.PlaybackBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Each instance is bound to one fragment and one fixed index, so callers create a separate
 * instance per event; the (Any?) -> Unit shape lets an instance be passed anywhere a plain lambda
 * callback is accepted.
 */
class MainFragmentAction(val mainFragment: MainFragment, val caseIndex : Int) : (Any?) -> Unit {
    /**
     * A null value fails the non-null casts (MainActivity, Int, AppUpdateInfo, ScaleRange,
     * AlertDialog, Boolean); only branches 2, 3, 4 and 12 cast to nullable types and accept null.
     */
    override fun invoke(value: Any?) {
        when(caseIndex) {
            // Exit path: records the exit tag, destroys all ads, then either sends the app to the
            // home screen or finishes the activity.
            0 -> {
                val activity = value as MainActivity
                // Exit analytics are skipped during the first session; the ad teardown and log
                // below run either way.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tag("fo_${KoinStart.EXIT_FROM}_exit_click")
                    Analytics.logInfo()
                }
                AdsManagerX.destroyAllAds()
                Log.e(
                    "TAG", "exitAppCheck: ${"fo_${KoinStart.EXIT_FROM}_exit_click"}"
                )

                // The activity is sent home rather than finished when either floating player has a
                // stored reference and its service is running; for example, floatingService set
                // but FloatingLayoutService stopped, with no video service, falls through to
                // finish().
                if (mainFragment.floatingService != null && mainFragment.requireActivity()
                        .isServiceRunning(FloatingLayoutService::class.java)
                    || (mainFragment.floatingVideoService != null && mainFragment.requireActivity()
                        .isServiceRunning(FloatingVideoPlayerService::class.java))
                ) {

                    activity.goToHome()
                    // Collapses the menu bottom sheet after going home; menuBehavior may be null,
                    // in which case nothing changes.
                    mainFragment.menuBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                } else {

                    Log.i(mainFragment.logTag, "exitAppCheck: ")
                    activity.finish()
                }
            }

            // Branches 1, 5, 7 and 9 share one pattern: add a fresh list fragment into
            // R.id.container with the false flag and a named traceMethod label; only the fragment
            // class and label differ.
            1 -> {
                val activity = value as MainActivity
                activity.addFragmentWithTransition(
                    R.id.container, FolderFragment(), false,
                    traceMethod = "allFoldersClick"
                )
            }

            // Binding callback for the video floating player: a non-null binder stores its service
            // on the fragment and null clears it; branch 0 reads this reference when deciding
            // between going home and finishing.
            2 -> {
                val binder = value as PlaybackBinder?
                if (binder != null) {
                    mainFragment.floatingVideoService = binder.service
                } else {
                    mainFragment.floatingVideoService = null
                }
            }

            // Only a true signal starts observing miniPlayerSizeScale; null or false does nothing.
            // The observer is tied to viewLifecycleOwner, and each true call adds another
            // observer.
            3 -> {
                val ready = value as Boolean?
                if (ready == true) {
                    // Each emitted ScaleRange is forwarded to branch 11, which maps it onto the
                    // playlist progress bar.
                    val onProgress = MainFragmentAction(mainFragment, 11)
                    mainFragment.viewModel.repository.miniPlayerSizeScale.observe(
                        mainFragment.viewLifecycleOwner,
                        Observer { range -> onProgress(range) })
                }
            }

            // Binding callback for the audio floating service: the service is stored on both the
            // fragment and the repository, and premiumLive is posted true on each connection. On
            // null only the fragment's reference is cleared; the repository keeps the one it had.
            4 -> {
                val binder = value as DownloadBinder?
                if (binder != null) {
                    mainFragment.floatingService = binder.service
                    mainFragment.viewModel.repository.floatingService = mainFragment.floatingService
                    mainFragment.viewModel.premiumLive.postValue(true)
                } else {
                    mainFragment.floatingService = null
                }
            }

            5 -> {
                val activity = value as MainActivity
                activity.addFragmentWithTransition(
                    R.id.container, AllTracksClickFragment(), false,
                    traceMethod = "allTracksClick"
                )
            }

            // Only checks that value is a MainActivity; any other type throws ClassCastException
            // and nothing else happens.
            6 -> {
                value as MainActivity
            }

            7 -> {
                val activity = value as MainActivity
                activity.addFragmentWithTransition(
                    R.id.container, ArtistFragment(), false,
                    traceMethod = "allArtistsClick"
                )
            }

            // Unbinds downloadConnection only when serviceSignal exists and isBound is true;
            // isBound!! throws if isBound is null, and branch 22 is where this class sets it.
            8 -> {
                val activity = value as MainActivity
                if (mainFragment.viewModel.serviceSignal != null && mainFragment.isBound!!) {
                    activity.unbindService(mainFragment.viewModel.downloadConnection)
                }
            }

            9 -> {
                val activity = value as MainActivity
                activity.addFragmentWithTransition(
                    R.id.container, PlayListFragment(), false,
                    traceMethod = "allPlaylistClick"
                )
            }

            // Opens the album list like the other list screens, but the label goes in as the
            // fourth positional argument instead of the named traceMethod.
            10 -> {
                val activity = value as MainActivity
                activity.addFragmentWithTransition(
                    R.id.container, AlbumFragment(), false, "allAlbumsClick"
                )
            }

            // Maps a ScaleRange onto the playlist progress bar: maxScale becomes max and minScale
            // becomes progress via toInt, e.g. maxScale 100 and minScale 42 give max 100, progress
            // 42. With a safe-call assignment the right side is not evaluated when progressBar is
            // null, so null bounds throw only while the bar exists.
            11 -> {
                val range = value as ScaleRange
                val progressBar = mainFragment.binding?.playlistBar?.progressBar
                progressBar?.max = range.maxScale!!.toInt()
                progressBar?.progress = range.minScale!!.toInt()
            }

            // Starts an in-app update check for the given type: FLEXIBLE hands the fetched
            // AppUpdateInfo to branch 28 and IMMEDIATE to branch 26; any other value, including
            // null, only logs. For both types updateListener is registered right after the
            // listeners are attached, before the fetch completes, and branches 26 and 28
            // unregister it when no update applies.
            12 -> {
                val operation = mainFragment.updateListener
                val installType = value as Int?
                when (installType) {

                    AppUpdateType.FLEXIBLE -> {
                        val update = mainFragment.reviewManager?.appUpdateInfo
                        Analytics.logInfo("Checking for updates - $update")
                        Log.e("CHECK_VALUE", "Checking for updates - $update")

                        // A successful fetch goes to the follow-up branch; a failed fetch is only
                        // logged, and the listener registered below stays in place.
                        if (update != null) {
                            val onUpdateInfo = MainFragmentAction(mainFragment, 28)
                            update.addOnSuccessListener { info -> onUpdateInfo(info) }
                        }
                        update?.addOnFailureListener {
                            Log.e("CHECK_VALUE", "Error Checking for Update")
                        }
                        mainFragment.reviewManager?.registerListener(operation)

                    }
                    AppUpdateType.IMMEDIATE -> {

                        val update = mainFragment.reviewManager?.appUpdateInfo
                        Analytics.logInfo("Checking for updates - $update")
                        Log.e("CHECK_VALUE", "Checking for updates - $update")

                        if (update != null) {
                            val onUpdateInfo = MainFragmentAction(mainFragment, 26)
                            update.addOnSuccessListener { info -> onUpdateInfo(info) }
                        }
                        update?.addOnFailureListener {
                            Log.e("CHECK_VALUE", "Error Checking for Update")
                        }

                        mainFragment.reviewManager?.registerListener(operation)
                    }
                }
                Log.e("CHECK_VALUE", "Value: $installType")
            }

            // Opens the full audio player: pauses the home fragment, closes any player found under
            // the driveModePlayer tag, then adds a new AudioPlayerFragment2 only if none is found
            // under the audioPlayer tag.
            13 -> {
                val activity = value as MainActivity
                mainFragment.homeFragment?.onPause()
                (mainFragment.activity?.supportFragmentManager?.findFragmentByTag("driveModePlayer")
                        as? AudioPlayerFragment)
                    ?.let { replaceFrag ->
                        replaceFrag.closeFragmentWithAnimation(
                            activity,
                            "openAudioPlayer MainFragment"
                        )
                    }
                Log.e("CHECK_OPEN_AUDIO_PLAYER", "inside isAlive")
                val audioPlayerVisible =
                    activity.supportFragmentManager.findFragmentByTag("audioPlayer")
                                as? AudioPlayerFragment2
                Analytics.logInfo(audioPlayerVisible.toString())
                // The activity's audioPlayerFragment is replaced with a new instance on every
                // call, even when an existing player is found and nothing is added.
                activity.audioPlayerFragment = AudioPlayerFragment2()
                if (audioPlayerVisible == null) {
                    Log.e("CHECK_OPEN_AUDIO_PLAYER", "audioPlayerVisible Is null")
                    // Makes the activity's config view visible before the player fragment is
                    // added.
                    activity.binding?.let { view ->
                        view.config.visibility =
                            View.VISIBLE
                    }
                    // Added to R.id.lyPlayerFragmentLarge with the true flag and tag audioPlayer,
                    // the same tag looked up above, so calling again while it is attached adds
                    // nothing.
                    activity.audioPlayerFragment?.let { playerFragment ->
                        activity.addFragmentWithTransition(
                            R.id.lyPlayerFragmentLarge,
                            playerFragment,
                            true,
                            "audioPlayer",
                            "loadAudioPlayer"
                        )
                    }
                }
            }

            // Applies a theme code: stores it, swaps the coordinator background for that theme's
            // drawable, repaints the bottom navigation for the current tab, and recolors the
            // avatar text. Everything after storing the code runs only while the fragment has an
            // activity, and binding!! throws if the binding is null.
            14 -> {
                val newTheme = value as Int
                mainFragment.themeCode = newTheme
                mainFragment.activity?.let {act ->
                    val resID = ThemeUtils.getMainThemeDrawableId(newTheme, act)
                    mainFragment.binding?.coordinatorLayout?.setBackgroundResource(resID)

                    mainFragment.requireActivity().updateBottomNavigation(
                        mainFragment.tabIndex,
                        mainFragment.binding!!.songList.root, mainFragment.binding!!.svpMain,
                        mainFragment.themeCode
                    )

                    // The cast to TextView throws if avatar.textView is a different view type.
                    ThemeUtils.setTextThemeColor(mainFragment.binding!!.avatar.textView as TextView, newTheme)
                }
            }

            // Adds the fragment's existing videoPlayerFragment into R.id.lyVideoPlayerFragment
            // under tag videoPlayer; it must be non-null before this runs.
            15 -> {
                val activity = value as MainActivity
                activity.addFragmentWithTransition(
                    R.id.lyVideoPlayerFragment, mainFragment.videoPlayerFragment!!,
                    false, "videoPlayer", "openVideoPlayer"
                )
            }

            // Close-all path: pauses the audio floating service if it is running, then stops and
            // unbinds the video floating service if that one is running. Each step has its own
            // try, so an exception from pause does not skip the video shutdown.
            16 -> {
                val activity = value as MainActivity
                if (activity.isServiceRunning(FloatingLayoutService::class.java)) {
                    try {
                        mainFragment.floatingService?.pause()

                    } catch (ex: Exception) {

                        Analytics.instance.logException(ex, "check ", "exBind-onClose")
                    }
                }
                if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)) {
                    try {
                        // Stop runs before unbind, so if unbindService throws
                        // IllegalArgumentException for a connection that is not bound, the service
                        // has already been stopped and the catch only logs.
                        activity.stopService(
                            Intent(
                                mainFragment.requireContext(),
                                FloatingVideoPlayerService::class.java
                            )
                        )
                        activity.unbindService(mainFragment.viewModel.downloadConnection)
                    } catch (ex: Exception) {
                        Analytics.instance.logException(ex, "check ", "exBind-onClose")
                    }
                }
            }

            // Same video-service shutdown as the second half of branch 16, but an exception is
            // only written as info text rather than logged as an exception.
            17 -> {
                val activity = value as MainActivity
                if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)) {

                    try {
                        activity.stopService(
                            Intent(
                                mainFragment.requireContext(),
                                FloatingVideoPlayerService::class.java
                            )
                        )
                        activity.unbindService(mainFragment.viewModel.downloadConnection)
                    } catch (ex: Exception) {
                        Analytics.logInfo("$ex")
                    }
                }
            }

            // Handles an AppUpdateInfo directly: resumes an immediate update that is already in
            // progress, and shows the install dialog when the download is complete. The two checks
            // are independent, so both can fire for one info.
            18 -> {
                val info = value as AppUpdateInfo
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    mainFragment.reviewManager?.startUpdateFlowForResult(
                        info,
                        mainFragment.intentSenderLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                }
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    mainFragment.showUpdateDialog()
                }
            }

            // Rating result handler that also records the exit tag like branch 0. Result 5 posts
            // false to ratingLive, postpones the dialog and marks rating done; result 11 only
            // marks it done; any other value is only logged.
            19 -> {
                val result = value as Int
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tag("fo_${KoinStart.EXIT_FROM}_exit_click")

                    Analytics.logInfo()
                }

                Log.e("TAG", "exitAppCheck-rating: " + "fo_${KoinStart.EXIT_FROM}_exit_click")

                Analytics.logInfo("Rating return $result")
                when (result) {

                    5 -> {
                        mainFragment.viewModel.ratingLive.postValue(false)
                        mainFragment.viewModel.postponeRatingDialog()
                        mainFragment.viewModel.markRatingDone()
                    }

                    11 -> mainFragment.viewModel.markRatingDone()
                }
            }

            // Keeps the latest dialog in mainFragment.dialog, replacing any earlier one; branch 24
            // does the same.
            20 -> {
                val dialog = value as AlertDialog
                mainFragment.dialog = dialog
            }

            // Builds and shows the exit confirmation. Because it is cancelable, a back press or
            // outside tap dismisses it without calling the callback at all, so neither exit nor
            // cancel handling runs.
            21 -> {
                val activity = value as MainActivity
                Log.e("CHECK_HOME_BACK_PRESS", "Show App Exit Dialog")
                // The exit callback receives true for the positive button and false for the negative one
                val callback = MainFragmentAction(mainFragment, 29)
                val builder =
                    AlertDialog.Builder(
                        activity,
                        R.style.CustomAlertDialogStyle
                    )
                builder.setMessage(R.string.exit_message)

                builder.setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.yes)) { _, _ -> callback(true) }
                    .setNegativeButton(activity.getString(R.string.cancel)) { _, _ -> callback(false) }

                builder.create().show()
            }

            // Binds to the video floating service only when it is already running, and records
            // that in isBound, which branch 8 checks before unbinding. When it is not running,
            // isBound becomes false and no bind happens, so BIND_AUTO_CREATE never creates the
            // service from here.
            22 -> {
                val activity = value as MainActivity
                val running = activity.isServiceRunning(FloatingVideoPlayerService::class.java)
                mainFragment.isBound = running

                if (running) {
                    activity.bindService(
                        Intent(
                            activity, FloatingVideoPlayerService::class.java
                        ), mainFragment.viewModel.downloadConnection, Context.BIND_AUTO_CREATE
                    )
                }
            }

            // Same result handling as branch 19 but without the exit tagging.
            23 -> {
                val result = value as Int
                Analytics.logInfo("Rating return $result")
                when (result) {

                    5 -> {
                        mainFragment.viewModel.ratingLive.postValue(false)
                        mainFragment.viewModel.postponeRatingDialog()
                        mainFragment.viewModel.markRatingDone()
                    }

                    11 -> mainFragment.viewModel.markRatingDone()
                }
            }

            24 -> {
                val dialog = value as AlertDialog
                mainFragment.dialog = dialog
            }

            // Immediate-update result: starts the immediate flow when an update is available, that
            // type is allowed and the activity is not finishing; otherwise shows the install
            // dialog for a completed download; otherwise unregisters updateListener. If an update
            // is available and allowed but the activity is finishing, nothing runs and the
            // listener stays registered.
            26 -> {
                val info = value as AppUpdateInfo
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(
                        AppUpdateType.IMMEDIATE
                    )
                ) {

                    if (!mainFragment.requireActivity().isFinishing) {
                        Log.e("CHECK_VALUE", "Update available")
                        Analytics.logInfo("Update available")
                        mainFragment.reviewManager?.startUpdateFlowForResult(
                            info,
                            mainFragment.intentSenderLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                        )

                    }
                } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    // ask the user to install completed update
                    mainFragment.showUpdateDialog()
                    Log.e("CHECK_VALUE", "showDialogForCompleteUpdate")
                } else {
                    mainFragment.reviewManager?.unregisterListener(mainFragment.updateListener)
                    Analytics.logInfo("No Update available")
                    Log.e("CHECK_VALUE", "No Update available")
                }
            }

            // Shows an app-open ad under one of two conditions that test opposite values of the
            // firstTimeAppOpen preference. It then clears adPending, installs the back-press
            // handler and runs the activity's videoController.
            27 -> {
                val activity = value as MainActivity
                // Not a first open: requires the audio floating service running, an active or
                // connecting network, no ads consent and a pending ad.
                if (activity.isServiceRunning(FloatingLayoutService::class.java) && !mainFragment.viewModel.repository.prefs.getBoolean(
                        "firstTimeAppOpen"
                    )
                ) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info: NetworkInfo? = connectivityManager.activeNetworkInfo
                    if (info != null && info.isConnectedOrConnecting && !mainFragment.viewModel
                            .hasAdsConsent() && mainFragment.viewModel.adPending
                    ) {
                        mainFragment.showAppOpenAd()
                    }

                }

                // First open: requires a network, ads consent and no pending ad, so the consent
                // and pending tests are inverted relative to the check above.
                if (mainFragment.viewModel.repository.prefs.getBoolean("firstTimeAppOpen")) {

                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info: NetworkInfo? = connectivityManager.activeNetworkInfo
                    if (info != null && info.isConnectedOrConnecting && mainFragment.viewModel
                            .hasAdsConsent() && !mainFragment.viewModel.adPending
                    ) {
                        mainFragment.showAppOpenAd()
                    }
                }

                // Cleared after both checks whether or not an ad was shown.
                mainFragment.viewModel.adPending = false

                //Logic for DashBoard Fragment Exit App

                Log.e("CHECK_AP_BACK_PRESS", "handleOnBackPressed")

                // Registers a new back-press callback (index 4) each time this runs; with
                // viewLifecycleOwner it is removed when the fragment's view is destroyed.
                mainFragment.activity?.onBackPressedDispatcher?.addCallback(
                    mainFragment.viewLifecycleOwner,
                    BackPressCallback(mainFragment, 4)

                )
                (mainFragment.activity as? MainActivity)?.videoController?.invoke()
            }

            // Mirror of branch 26 for FLEXIBLE updates: the flow starts only when that type is
            // allowed and the activity is not finishing. updateListener from branch 12 stays
            // registered when the flow starts or the dialog is shown, and is removed only when no
            // update applies.
            28 -> {
                val info = value as AppUpdateInfo
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    )
                ) {

                    if (!mainFragment.requireActivity().isFinishing) {
                        Log.e("CHECK_VALUE", "Update available")
                        Analytics.logInfo("Update available")
                        mainFragment.reviewManager?.startUpdateFlowForResult(
                            info,
                            mainFragment.intentSenderLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                        )

                    }
                } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    // ask the user to install completed update
                    mainFragment.showUpdateDialog()
                    Log.e("CHECK_VALUE", "showDialogForCompleteUpdate")
                } else {
                    mainFragment.reviewManager?.unregisterListener(mainFragment.updateListener)
                    Analytics.logInfo("No Update available")
                    Log.e("CHECK_VALUE", "No Update available")
                }
            }

            else -> {
                // Reached with index 29 from the exit dialog: true runs the exit branch 0 once the
                // fragment is attached, and false does nothing.
                val confirmed = value as Boolean
                if (confirmed)
                    mainFragment.runWhenAttached(MainFragmentAction(mainFragment, 0))
            }
        }


    }
}
