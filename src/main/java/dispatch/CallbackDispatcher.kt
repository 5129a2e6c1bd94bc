package dispatch

import adholder.MusicHomeFragment
import ads3.AppOpenManager
import ads3.InterstitialAdManager
import analytics.Analytics
import android.content.Intent
import android.media.audiofx.LoudnessEnhancer
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.DefaultTimeBar
import androidx.navigation.fragment.findNavController
import androidx.room.util.performBlocking
import app.callbacks.BackPressHandler
import app.binding.HeaderBinding
import app.binding.NativeAdBinding
import app.binding.SongListBinding
import app.main.callbacks.MainFragmentCallback
import callbacks.MainFragmentHandler
import callbacks.MainFragmentRunnable
import app.main.callbacks.SleepCountDownTimer
import com.android.billingclient.api.ProductDetails
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.core.AppComponent
import app.fileinfo.VideoInfoFragment
import app.floatingplayer.DownloadBinder
import app.model2.PlayBucket
import app.model2.SongsModel
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.activity.LiveDataObserver2
import app.player.ActivityCallback
import app.player.AudioPlayerFragment
import app.player.AudioPlayerFragment2
import app.player.PlayerCallback
import app.player.PlayerControlAction
import app.player.PlayerListener
import app.player.PlayerStateHandler
import app.player.ScrubListener
import app.player.VideoPlayerFragment
import app.dispatch.ConstantSupplier
import app.tasks.TouchListenerDispatcher
import app.mainboard.callbacks.ClickDispatcher
import app.mainboard.callbacks.ThemeFragment
import app.ui.DialogHelpers
import app.ui.ThemeUtils
import app.ui.getOrNullAt
import app.ui.hasAudioPermission
import app.ui.isNetworkAvailable
import app.ui.isServiceRunning
import app.ui.runWhenAttached
import app.ui.setSpinningAnimation
import app.ui.shareFileWithMessage
import app.ui.shareText
import app.ui.showToast
import java.io.File

/**
 * Single-argument callback whose behaviour is chosen by [caseId]; [primary] and [secondary]
 * are the values captured for that case.
 */
class CallbackDispatcher(
    val caseId: Int,
    val primary: Any?,
    val secondary: Any?
) : Function1<Any?, Any?> {
    /**
     * Each case casts primary, secondary and p1 to fixed types. A caseId paired with values of the
     * wrong type fails with ClassCastException when invoked, not when constructed.
     */
    override fun invoke(p1: Any?): Any? {
        // Any caseId not listed (21 is the one the app makes) falls to the refresh branch. Cases
        // 2 to 5 and the waveform branch were other libraries' lambdas that nothing makes.
        return when (caseId) {
            0 -> {
                val premiumFragment = primary as PremiumFragment
                val purchases = secondary as List<*>
                val mainActivity = p1 as MainActivity
                // Navigation happens only while the splash fragment is still the current
                // destination. An action id that is not defined from the current destination makes
                // navigate throw.
                if (premiumFragment.preferencesViewModel.isFromSplash) {
                    val dest = premiumFragment.findNavController().currentDestination
                    if (dest != null && dest.id == R.id.splashFragment) {
                        if (!premiumFragment.preferencesViewModel.repository.preferences.getBoolean("languageSelection")) {
                            premiumFragment.preferencesViewModel
                        }
                        premiumFragment.findNavController().navigate(R.id.action_splashFragment_to_mainFragment)
                    }
                } else {
                    // Outside the splash flow, the update is deferred until the main fragment is
                    // attached.
                    mainActivity.mainFragment?.let { fragment ->
                        fragment.runWhenAttached(MainFragmentCallback(fragment, 25))
                    }
                }

                // Any non-empty purchase list counts as premium. The contents are not inspected.
                val isPurchased = purchases.isNotEmpty()
                premiumFragment.preferencesViewModel.repository.preferences.putBoolean("is_premium", isPurchased)
                // isPremium is read back from preferences, so it matches exactly what was stored.
                premiumFragment.preferencesViewModel.isPremium =
                    premiumFragment.preferencesViewModel.repository.preferences.getBoolean("is_premium")
                Unit
            }

            1 -> {
                val fragment = primary as PremiumFragment
                val productDetailsMap = secondary as Map<String, ProductDetails>

                // The weekly plan is filled in only when opened from the splash screen with
                // variant 1. Otherwise weeklyProduct and its texts stay untouched.
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation = fragment.billingViewModel.variant.value
                    if (variation != null && variation == 1) {
                        productDetailsMap["weekly_sub"]?.let { details ->
                            fragment.weeklyProduct = details
                            // Play Billing reports a null offerId for a base plan, so this counts
                            // only the offers beyond the base plan. A count above zero selects the
                            // trial layout.
                            val offerCount =
                                details.subscriptionOfferDetails?.count { it.offerId != null } ?: 0
                            details.subscriptionOfferDetails?.forEach { offer ->
                                Log.e(
                                    "TAG",
                                    "fetchValues offerId ${offer.offerId} $offerCount ${details.subscriptionOfferDetails?.size}"
                                )
                            }
                            // In the trial layout the shown price is the first pricing phase of
                            // the second offer entry, and the trial length comes from the first
                            // entry.
                            if (offerCount > 0) {
                                fragment.binding?.let { binding ->
                                    binding.weeklyTrialPrice.text = details.subscriptionOfferDetails
                                        ?.let { it.getOrNullAt(1) }?.pricingPhases?.pricingPhaseList
                                        ?.let { it.getOrNullAt(0) }?.formattedPrice
                                }
                                // billingPeriod is an ISO 8601 period string such as "P1W", and
                                // BillingPeriodParser converts it to days. If any link in the
                                // chain is missing, the fixed fallback string is shown as is.
                                val daysFree = details.subscriptionOfferDetails
                                    ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                    ?.let { it.getOrNullAt(0) }?.billingPeriod
                                    ?.let { period -> BillingPeriodParser.toDays(period).toString() }
                                    ?: "34"
                                fragment.binding?.let { binding ->
                                    binding.planDescription.text =
                                        fragment.getString(2132017197) + " " + daysFree + " " + fragment.getString(2132017508)
                                }
                            } else {
                                fragment.binding?.let { binding ->
                                    binding.weeklyPrice.text = details.subscriptionOfferDetails
                                        ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                        ?.let { it.getOrNullAt(0) }?.formattedPrice
                                }
                                fragment.binding?.let { binding ->
                                    binding.planDescription.setText(fragment.getString(2132018111))
                                }
                            }
                        }
                    }
                }

                // The splash-specific product keys are used only when opened from the splash
                // screen with variant 0. A null variant or any other value keeps the regular keys.
                var key = "monthly_sub"
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation =
                        fragment.billingViewModel.variant.value
                    if (variation != null && variation == 0) key = "monthly_splash"
                }
                Log.i("TAG", "fetchValues: $key")
                // A key missing from the map leaves its product field and labels unchanged, so
                // they keep whatever they held before.
                productDetailsMap[key]?.let { details ->
                    fragment.monthlyProduct = details
                    val hasFreeTrial =
                        details.subscriptionOfferDetails?.count { it.offerId != null }
                            ?.let { it > 0 } ?: false
                    Log.e("TAG", "fetchValues " + details.subscriptionOfferDetails)
                    if (hasFreeTrial) {
                        fragment.binding?.let { binding ->
                            binding.monthlyPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(1) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        val daysFree = details.subscriptionOfferDetails
                            ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                            ?.let { it.getOrNullAt(0) }?.billingPeriod
                            ?.let { period -> BillingPeriodParser.toDays(period).toString() }
                            ?: "34"
                        fragment.binding?.let { binding ->
                            binding.planDescription.text =
                                fragment.getString(2132017197) + " " + daysFree + " " + fragment.getString(2132017508)
                        }
                    } else {
                        fragment.binding?.let { binding ->
                            binding.monthlyPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        fragment.binding?.let { binding ->
                            binding.planDescription.setText(fragment.getString(2132018110))
                        }
                    }
                }

                var keyYear = "yearly_sub"
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation =
                        fragment.billingViewModel.variant.value
                    if (variation != null && variation == 0) keyYear = "yearly_splash"
                }
                productDetailsMap[keyYear]?.let { details ->
                    Log.d("Premium", "yearly $details")
                    fragment.yearlyProduct = details
                    val hasFreeTrial =
                        details.subscriptionOfferDetails?.count { it.offerId != null }
                            ?.let { it > 0 } ?: false
                    if (hasFreeTrial) {
                        fragment.binding?.let { binding ->
                            binding.yearlyPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(1) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        val daysFree = details.subscriptionOfferDetails
                            ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                            ?.let { it.getOrNullAt(0) }?.billingPeriod
                            ?.let { period -> BillingPeriodParser.toDays(period).toString() }
                            ?: "33"
                        fragment.binding?.let { binding ->
                            binding.yearlyDescription.text =
                                fragment.getString(2132017197) + " " + daysFree + " " + fragment.getString(2132017508)
                        }
                    } else {
                        fragment.binding?.let { binding ->
                            binding.yearlyPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        fragment.binding?.let { binding ->
                            binding.yearlyDescription.setText(fragment.getString(2132018112))
                        }
                    }
                }

                var keyRemove = "remove_ads"
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation =
                        fragment.billingViewModel.variant.value
                    if (variation != null && variation == 0) keyRemove = "lifetime_splash"
                }
                // Lifetime is a one-time purchase, so its price comes from
                // oneTimePurchaseOfferDetails instead of a subscription offer. It is null when
                // that is absent.
                productDetailsMap[keyRemove]?.let { product ->
                    Log.d("Premium", "lifetime $product")
                    fragment.lifetimeProduct = product
                    fragment.binding?.let { binding ->
                        binding.lifetimePrice.text = product.oneTimePurchaseOfferDetails?.formattedPrice
                    }
                }
                Unit
            }

            6 -> {
                val fragment = primary as VideoInfoFragment
                val binding = secondary as NativeAdBinding
                // p1 must be a non-null Int, because every use below applies !! to it.
                val color = p1 as Int?
                fragment.activity?.let { activity ->
                    val drawableId = ThemeUtils.getMainThemeDrawableId(color!!, activity)
                    binding.headerLayout?.setBackgroundResource(drawableId)
                }
                // Without an activity the header and divider keep their backgrounds, but the
                // container gradient is still applied.
                fragment.activity?.let { activity ->
                    val drawableId =
                        ThemeUtils.getMainThemeInfoDrawableId(activity, color!!)
                    binding.secondDivider.setBackgroundResource(drawableId)
                }
                val container = binding.containerLayout
                ThemeUtils.setOvalGradientBackground(container, color!!)
                Unit
            }

            7 -> {
                (primary as ConstraintLayout.LayoutParams).bottomMargin = p1 as Int
                (secondary as ThemeFragment).view?.requestLayout()
                Unit
            }

            8 -> {
                val binding = primary as HeaderBinding
                val fragment = secondary as ThemeFragment
                val activity = p1 as MainActivity
                binding.backButton.setOnClickListener(ClickDispatcher(0, fragment, activity))
                // The callback is bound to the view's lifecycle, so the dispatcher drops it when
                // the view is destroyed. The on-screen back button and system back are wired
                // separately.
                activity.onBackPressedDispatcher.addCallback(
                    fragment.viewLifecycleOwner,
                    BackPressHandler(fragment, activity, 5)
                )
                Unit
            }

            9 -> {
                val fragment = primary as MainFragment
                val songList = secondary as ArrayList<SongsModel>
                fragment.playSongs(0, songList)
                Unit
            }

            10 -> {
                val fragment = primary as MainFragment
                val activity = secondary as MainActivity
                val data = p1 as Int

                fragment.sleepMinutes = data

                // p1 is a count of minutes. 0 cancels the timer and any other value starts a new
                // one.
                if (data != 0) {
                    activity.showToast("Sleep Time Started")

                    fragment.viewModel.sleepTimerActive.postValue(true)
                    // The running timer is cancelled before a new one replaces it; otherwise two
                    // countdowns would both reach their finish.
                    fragment.sleepTimer?.cancel()
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_sleep_timer_started")
                        AppComponent.flushEvents()
                    }

                    fragment.sleepTimer = SleepCountDownTimer(
                        fragment,
                        activity,
                        data * 60 * 1000L
                    )
                    fragment.sleepTimer!!.start()
                } else {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_sleep_timer_off")
                        AppComponent.flushEvents()
                    }

                    activity.showToast("Sleep Time Canceled")
                    fragment.sleepTimer?.cancel()
                    fragment.viewModel.sleepTimerActive.postValue(false)
                }
                Unit
            }

            11 -> {
                val fragment = primary as MainFragment
                val imageView = secondary as AppCompatImageView?
                val isPlaying = p1 as Boolean

                fragment.isPlaying = isPlaying
                Analytics.tracker.log()

                // Only the paused state sets an icon here; the playing state is drawn by
                // showPlayingState.
                if (isPlaying) {
                    fragment.showPlayingState()
                } else {
                    imageView?.setImageResource(2131231588)
                }
                Unit
            }

            12 -> {
                val fragment = primary as MainFragment
                val relativeLayout = secondary as ConstraintLayout?
                val song = p1 as SongsModel?
                if (song != null) {

                    Analytics.tracker.log()

                    // The song is copied into a PlayBucket, and the rest of this case reads that
                    // copy.
                    fragment.currentSong =
                        PlayBucket(
                            song.title,
                            song.songFrom,
                            song.path,
                            song.favrtSong,
                            song.songType,
                            song.albumArtUrl,
                            song.duration,
                            song.position
                        )

                    val activity = fragment.requireActivity()

                    // The mini player text and icons are filled in only with audio permission. The
                    // visibility check below runs either way.
                    if (hasAudioPermission(activity)) {
                        val miniPlayerHeader = fragment.binding

                        val progressBar = miniPlayerHeader?.miniPlayer?.progressBar
                        val title = miniPlayerHeader?.miniPlayer?.titleText
                        val subtitle = miniPlayerHeader?.miniPlayer?.subtitleText
                        val playIcon = miniPlayerHeader?.miniPlayer?.leftIcon

                        if (fragment.currentSong != null) {
                            fragment.currentSong?.position?.toInt()
                            fragment.currentSong?.duration?.toInt()
                            AppComponent.trace()

                            val duration = fragment.currentSong?.duration?.toInt()
                            // max is set only for a positive duration, and progress only for a
                            // positive position, so a zero keeps the bar's previous values.
                            if (duration != null && duration > 0 && progressBar != null) {
                                progressBar.max = duration
                            }

                            val position = fragment.currentSong?.position?.toInt()
                            if (position != null && position > 0) {
                                fragment.currentPosition = position
                                progressBar?.progress = position
                            }

                            val current = fragment.currentSong
                            if (current?.duration != null) {
                                if (current.duration!!.toInt() > 0) {
                                    val mediaDao = fragment.viewModel.repository.mediaDao
                                    val path = fragment.currentSong?.path!!
                                    // Room's performBlocking runs the database work synchronously
                                    // on the calling thread. It runs only for a song with a
                                    // positive duration.
                                    performBlocking(
                                        mediaDao.db,
                                        false,
                                        true,
                                        androidx.navigation.fragment.d(path, 7)
                                    )
                                }
                            }

                            title?.text = fragment.currentSong?.title
                            subtitle?.text = fragment.currentSong?.songFrom

                            title?.isSelected = true

                            playIcon?.setImageResource(if (fragment.currentSong!!.favrtSong!!) 2131231331 else 2131231660)
                        }
                    }
                    val fragmentActivity = fragment.activity
                    // The layout is made visible only while the floating video service is not
                    // running. This case never hides it.
                    if (fragmentActivity != null &&
                        !isServiceRunning(
                            fragmentActivity,
                            FloatingVideoPlayerService::class.java
                        ) &&
                        relativeLayout != null
                    ) {
                        relativeLayout.visibility = View.VISIBLE
                    }
                }
                Unit
            }

            13 -> {
                val fragment = primary as MainFragment
                val adView = secondary as LinearLayout?
                val activity = p1 as MainActivity

                // The app open manager is created at most once per repository, and only when
                // online, not premium and an application context exists. In every other case the
                // ad view is hidden.
                if (activity.isNetworkAvailable() && !fragment.isPremium) {
                    val context = KoinStart.myApplicationContext
                    if (context != null) {
                        val repository = fragment.viewModel.repository
                        if (repository.appOpenManager == null) {
                            repository.appOpenManager = AppOpenManager(context)
                        }
                    }
                } else adView?.visibility = View.GONE

                // The refresh observer is registered on every call, whatever the network and
                // premium state.
                fragment.viewModel.repository.refreshEvent.observe(
                    fragment.viewLifecycleOwner,
                    LiveDataObserver2(MainFragmentCallback(fragment, 12), 18)
                )
                Unit
            }

            14 -> {
                val fragment = primary as AudioPlayerFragment2
                val activity = secondary as MainActivity
                val isConnected = p1 as Boolean?

                if (isConnected != null && isConnected == true) {
                    // The activity is the owner, so this observer stays until the activity is
                    // destroyed, not the fragment's view.
                    fragment.viewModel.repository.positionData.observe(
                        activity,
                        LiveDataObserver2(PlayerCallback(fragment, 28), 21)
                    )
                }
                Unit
            }

            15 -> {
                val data = primary as DownloadBinder?
                val fragment = secondary as AudioPlayerFragment2
                val activity = p1 as MainActivity
                // A null binder leaves the fragment unbound and registers no observers.
                if (data != null) {
                    fragment.floatingService = data.service
                    fragment.onServiceBound()
                    fragment.viewModel.repository.overlayVisible?.observe(
                        activity,
                        LiveDataObserver2(PlayerStateHandler(fragment, 3), 21)
                    )

                    fragment.viewModel.playbackState().observe(
                        activity,
                        LiveDataObserver2(PlayerStateHandler(fragment, 4), 21)
                    )

                    // serviceReady feeds back into case 14 of this class with the same fragment
                    // and activity.
                    fragment.viewModel.serviceReady.observe(
                        activity,
                        LiveDataObserver2(CallbackDispatcher(14, fragment, activity), 21)
                    )
                }
                Unit
            }

            16 -> {
                val button = primary as View
                val fragment = secondary as AudioPlayerFragment
                val id = p1 as Int

                // Ids other than 1 to 4 are ignored.
                when (id) {
                    1 -> {
                        val activity = button.context as MainActivity
                        val pendingFiles = (button.context as MainActivity).pendingFiles!!
                        DialogHelpers.showPlaylistPicker(
                            activity,
                            pendingFiles,
                            fragment.repeatMode,
                            com.adapty.ui.internal.ui.element.f(9, fragment, button)
                        )
                    }
                    2 -> {
                        // Clicks that arrive within updateIntervalMs of the last accepted click
                        // are dropped, and lastClickTime moves only when a click is accepted. With
                        // an interval of 500 ms, a last click at 1000 and a new one at 1300, the
                        // new one is ignored. elapsedRealtime is monotonic, so changing the wall
                        // clock cannot reopen the window.
                        if (SystemClock.elapsedRealtime() - fragment.lastClickTime < fragment.updateIntervalMs) return Unit
                        fragment.lastClickTime = SystemClock.elapsedRealtime()
                        (fragment.context as MainActivity).mainFragment?.let { mainFragment ->
                            mainFragment.runWhenAttached(MainFragmentHandler(6, mainFragment, 0))
                        }
                    }
                    3 -> {
                        val activity = fragment.binding?.container?.context as? MainActivity
                        activity?.mainFragment?.let { mainFragment ->
                            mainFragment.runWhenAttached(MainFragmentRunnable(mainFragment, 0))
                        }
                    }
                    4 -> {
                        // Audio entries are shared as a file and youtube entries as text. Any
                        // other type shares nothing.
                        if (fragment.playbackHolder?.songType!! == "audio") {
                            fragment.activity?.shareFileWithMessage(
                                File(
                                    fragment.playbackHolder!!.path!!
                                ), "https://link.example/player"
                            )
                        } else if (fragment.playbackHolder?.songType!! == "youtube") {
                            fragment.activity?.shareText(
                                fragment.playbackHolder!!.title!!,
                                fragment.playbackHolder!!.path!!,
                            )
                        }
                    }
                }
                Unit
            }

            17 -> {
                val fragment = primary as VideoPlayerFragment
                val videoPath = secondary as String
                val activity = p1 as MainActivity

                fragment.isLoading = false
                // The previous player is released before the field is overwritten, so its
                // resources are freed before a new instance is built for the same fragment.
                fragment.player?.release()
                VideoPlayerFragment.playbackSpeed = 1.0f
                VideoPlayerFragment.trackSelector = DefaultTrackSelector(activity)
                fragment.player = ExoPlayer.Builder(activity)
                    .setTrackSelector(VideoPlayerFragment.trackSelector)
                    .build()
                val mediaItem = MediaItem.fromUri(videoPath)
                fragment.player?.setMediaItem(mediaItem)
                fragment.player?.setPlaybackSpeed(VideoPlayerFragment.playbackSpeed)
                fragment.player?.prepare()
                // CLOSEST_SYNC snaps seeks to the nearest sync frame, so they are fast but can
                // land near the requested time rather than exactly on it.
                fragment.player?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                fragment.player?.addListener(PlayerListener(fragment))
                fragment.setVideoScaling(fragment.isPrepared)
                fragment.player?.let { player ->
                    VideoPlayerFragment.loudnessEnhancer = LoudnessEnhancer(player.audioSessionId)
                }
                VideoPlayerFragment.loudnessEnhancer.setEnabled(true)
                fragment.view?.let { view ->
                    val timeBar = view.findViewById<DefaultTimeBar>(R.id.exo_progress)
                    timeBar?.addListener(ScrubListener(fragment))
                }
                fragment.binding?.apply {
                    playerView.player = fragment.player
                    playerView.setOnTouchListener(TouchListenerDispatcher(fragment, 11))
                }
                fragment.resumePlayer()
                // The seek runs after resumePlayer, so every rebuild starts the video from the
                // beginning.
                fragment.player?.seekTo(0L)
                Unit
            }

            18 -> {
                val fragment = primary as VideoPlayerFragment
                val activity = secondary as MainActivity
                val adUnitName = activity.resources.getString(2132018388)
                InterstitialAdManager.showAd(
                    activity,
                    adUnitName,
                    ActivityCallback(fragment, 3),
                    ConstantSupplier(7),
                    PlayerControlAction(fragment, 7)
                )
                Unit
            }

            19 -> {
                val fragment = primary as VideoPlayerFragment
                val albumArtPickerIntent = secondary as Intent
                val action = p1 as Boolean

                if (action) {
                    // The request code 25 is what the result callback has to match. The picker
                    // starts only when p1 is true.
                    fragment.startActivityForResult(
                        albumArtPickerIntent,
                        25
                    )
                }
                Unit
            }

            20 -> {
                val miniBinding = primary as SongListBinding
                val isPlaying = secondary as Boolean?
                val act = p1 as MainActivity

                val indexHolder = miniBinding.controlsBinding
                val songImage = indexHolder.cvSongImage
                val stopBtn = indexHolder.rightIcon
                // isPlaying must be non-null; it drives both the spin animation and the icon
                // choice.
                setSpinningAnimation(act, songImage, isPlaying!!)

                if (isPlaying) stopBtn.setImageResource(2131231582) else stopBtn.setImageResource(
                    2131231588
                )

                Unit
            }

            else -> {
                onRefreshed(p1)
            }
        }
    }

    /**
     * p1 is not read here.
     */
    private fun onRefreshed(p1: Any?): Any {
        val fragment = primary as MusicHomeFragment
        val container = secondary as FrameLayout?
        fragment.adLoader?.invoke()
        if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
            container!!.visibility = View.GONE
        }
        return Unit
    }
}
