/*
 * Routes one callback argument to one of many billing, theme, sleep-timer, ad and player actions,
 * chosen by the integer caseId fixed at construction. Each instance carries two captured values,
 * primary and secondary, which invoke casts to the types its case expects, along with the runtime
 * argument p1. Several cases build further listeners such as ClickDispatcher, BackPressHandler and
 * LiveDataObserver2-wrapped callbacks. Case 15 registers a new CallbackDispatcher for case 14, so
 * service state changes flow back into this class. Every branch returns Unit, so the Function1
 * result carries no data.
 */
package dispatch

import adholder.MusicHomeFragment
import ads3.AppOpenManager
import ads3.InterstitialAdManager
import analytics.Analytics
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.callbacks.BackPressHandler
import app.binding.HeaderBinding
import app.binding.NativeAdBinding
import app.main.callbacks.MainFragmentCallback
import app.main.callbacks.SleepCountDownTimer
import com.android.billingclient.api.ProductDetails
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.core.AppComponent
import app.fileinfo.VideoInfoFragment
import app.floatingplayer.DownloadBinder
import app.model2.MediaItem2
import app.model2.PlayBucket
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.activity.LiveDataObserver2
import app.player.ActivityCallback
import app.player.AudioPlayerFragment2
import app.player.PlayerCallback
import app.player.PlayerControlAction
import app.player.PlayerStateHandler
import app.player.VideoPlayerFragment
import app.dispatch.ConstantSupplier
import app.mainboard.callbacks.ClickDispatcher
import app.mainboard.callbacks.ThemeFragment
import app.ui.ThemeUtils
import app.ui.getOrNullAt
import app.ui.hasAudioPermission
import app.ui.isNetworkAvailable
import app.ui.isServiceRunning
import app.ui.runWhenAttached
import app.ui.showToast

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
     * Each case casts primary, secondary and p1 with unchecked `as`, so a caller must pass exactly
     * the types that case expects or a ClassCastException is thrown. Generic casts such as List<*>
     * and Map<String, ProductDetails> check only the container type, not the elements. Nullable
     * targets (Int?, Boolean?, DownloadBinder?) let null through only where the type allows it.
     */
    override fun invoke(p1: Any?): Any? {
        // Any caseId not listed (21 is the one the app makes) falls to the refresh branch. Cases
        // 2 to 5 and the waveform branch were other libraries' lambdas that nothing makes; 9, 16,
        // 17 and 20 were another version's player and mini player lambdas that nothing makes.
        return when (caseId) {
            0 -> {
                val premiumFragment = primary as PremiumFragment
                val purchases = secondary as List<*>
                val mainActivity = p1 as MainActivity
                // In the splash flow, navigation happens only while the nav controller still sits
                // on splashFr, so a later call after leaving splash does not navigate again.
                // Outside the splash flow the main fragment is updated instead, and nothing
                // happens when the activity holds no main fragment.
                if (premiumFragment.preferencesViewModel.isFromSplash) {
                    val dest = premiumFragment.findNavController().currentDestination
                    if (dest != null && dest.id == R.id.splashFr) {
                        if (!premiumFragment.preferencesViewModel.repository.preferences.getBoolean("languageSelection")) {
                            premiumFragment.preferencesViewModel
                        }
                        premiumFragment.findNavController().navigate(R.id.action_splashFr_to_mainFragment)
                    }
                } else {
                    mainActivity.mainFragment?.let { fragment ->
                        fragment.runWhenAttached { MainFragmentCallback(fragment, 25).invoke() }
                    }
                }

                // Any purchase counts as premium, whatever the product: an empty list writes false
                // and one or more entries writes true. The flag is saved first and isPremium is
                // then read back from the same preference, so the in-memory value matches what was
                // stored.
                val isPurchased = purchases.isNotEmpty()
                premiumFragment.preferencesViewModel.repository.preferences.putBoolean("is_premium", isPurchased)
                premiumFragment.preferencesViewModel.isPremium =
                    premiumFragment.preferencesViewModel.repository.preferences.getBoolean("is_premium")
                Unit
            }

            1 -> {
                val fragment = primary as PremiumFragment
                val productDetailsMap = secondary as Map<String, ProductDetails>
                // The plan cards' prices: bronze is the weekly plan, silver the monthly, gold the
                // yearly and platinum the lifetime one; textView6 describes the weekly or monthly
                // offer and textView7 the yearly one.

                if (fragment.preferencesViewModel.isFromSplash) {
                    // Weekly prices are filled only in the splash flow with experiment variation
                    // 1. A null or other variation leaves the bronze card and weeklyProduct
                    // untouched.
                    val variation = fragment.billingViewModel.splashIapExperiment.value
                    if (variation != null && variation == 1) {
                        productDetailsMap["weekly_sub"]?.let { details ->
                            fragment.weeklyProduct = details
                            // Only offers with a non-null offerId are counted. A Play Billing base
                            // plan has no offerId, so a count above zero means at least one extra
                            // offer sits beside it.
                            val offerCount =
                                details.subscriptionOfferDetails?.count { it.offerId != null } ?: 0
                            details.subscriptionOfferDetails?.forEach { offer ->
                                Log.e(
                                    "TAG",
                                    "fetchValues offerId ${offer.offerId} $offerCount ${details.subscriptionOfferDetails?.size}"
                                )
                            }
                            // With an offer present, the price comes from the offer at index 1 and
                            // the day count from the first pricing phase of the offer at index 0.
                            // Example: offers [trial with offerId, base plan] give offerCount 1,
                            // so bronzePrice shows the base plan's first-phase price. textView6
                            // then joins two resource strings around the trial's day count.
                            if (offerCount > 0) {
                                // Each binding access goes through ?.let, so when the fragment has
                                // no view the texts are skipped while the product fields are still
                                // assigned.
                                fragment.binding?.let { binding ->
                                    binding.bronzePrice.text = details.subscriptionOfferDetails
                                        ?.let { it.getOrNullAt(1) }?.pricingPhases?.pricingPhaseList
                                        ?.let { it.getOrNullAt(0) }?.formattedPrice
                                }
                                // The billing period of the phase (an ISO 8601 duration string in
                                // Play Billing) goes through BillingPeriodParser.toDays and is
                                // shown as text. If any link of the chain is null, the fixed
                                // fallback string is used instead.
                                val daysFree = details.subscriptionOfferDetails
                                    ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                    ?.let { it.getOrNullAt(0) }?.billingPeriod
                                    ?.let { period -> BillingPeriodParser.toDays(period).toString() }
                                    ?: "34"
                                fragment.binding?.let { binding ->
                                    binding.textView6.text =
                                        fragment.getString(2132017197) + " " + daysFree + " " + fragment.getString(2132017508)
                                }
                            } else {
                                // Without offers, index 0 holds the base plan, so its first phase
                                // gives the price and textView6 gets a fixed resource string.
                                fragment.binding?.let { binding ->
                                    binding.bronzePrice.text = details.subscriptionOfferDetails
                                        ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                        ?.let { it.getOrNullAt(0) }?.formattedPrice
                                }
                                fragment.binding?.let { binding ->
                                    binding.textView6.setText(fragment.getString(2132018111))
                                }
                            }
                        }
                    }
                }

                // The monthly, yearly and lifetime keys switch to their splash variants only for
                // variation 0. Variation 1 and the non-splash flow use the regular ids. A key
                // missing from the map leaves that card as it was.
                var key = "monthly_sub"
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation =
                        fragment.billingViewModel.splashIapExperiment.value
                    if (variation != null && variation == 0) key = "monthly_splash"
                }
                Log.i("TAG", "fetchValues: $key")
                // This block also writes textView6 and runs after the weekly one. Under variation
                // 1 with both products present, the monthly text is the one that remains.
                productDetailsMap[key]?.let { details ->
                    fragment.monthlyProduct = details
                    // This applies the same rule as the weekly offerCount, reduced to a flag; null
                    // offer details count as no trial.
                    val hasFreeTrial =
                        details.subscriptionOfferDetails?.count { it.offerId != null }
                            ?.let { it > 0 } ?: false
                    Log.e("TAG", "fetchValues " + details.subscriptionOfferDetails)
                    if (hasFreeTrial) {
                        fragment.binding?.let { binding ->
                            binding.silverPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(1) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        val daysFree = details.subscriptionOfferDetails
                            ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                            ?.let { it.getOrNullAt(0) }?.billingPeriod
                            ?.let { period -> BillingPeriodParser.toDays(period).toString() }
                            ?: "34"
                        fragment.binding?.let { binding ->
                            binding.textView6.text =
                                fragment.getString(2132017197) + " " + daysFree + " " + fragment.getString(2132017508)
                        }
                    } else {
                        fragment.binding?.let { binding ->
                            binding.silverPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        fragment.binding?.let { binding ->
                            binding.textView6.setText(fragment.getString(2132018110))
                        }
                    }
                }

                var keyYear = "yearly_sub"
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation =
                        fragment.billingViewModel.splashIapExperiment.value
                    if (variation != null && variation == 0) keyYear = "yearly_splash"
                }
                // Yearly follows the monthly pattern on goldPrice but writes textView7, with its
                // own fallback string and resource ids, so it never overwrites the weekly or
                // monthly text.
                productDetailsMap[keyYear]?.let { details ->
                    Log.d("Premium", "yearly $details")
                    fragment.yearlyProduct = details
                    val hasFreeTrial =
                        details.subscriptionOfferDetails?.count { it.offerId != null }
                            ?.let { it > 0 } ?: false
                    if (hasFreeTrial) {
                        fragment.binding?.let { binding ->
                            binding.goldPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(1) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        val daysFree = details.subscriptionOfferDetails
                            ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                            ?.let { it.getOrNullAt(0) }?.billingPeriod
                            ?.let { period -> BillingPeriodParser.toDays(period).toString() }
                            ?: "33"
                        fragment.binding?.let { binding ->
                            binding.textView7.text =
                                fragment.getString(2132017197) + " " + daysFree + " " + fragment.getString(2132017508)
                        }
                    } else {
                        fragment.binding?.let { binding ->
                            binding.goldPrice.text = details.subscriptionOfferDetails
                                ?.let { it.getOrNullAt(0) }?.pricingPhases?.pricingPhaseList
                                ?.let { it.getOrNullAt(0) }?.formattedPrice
                        }
                        fragment.binding?.let { binding ->
                            binding.textView7.setText(fragment.getString(2132018112))
                        }
                    }
                }

                var keyRemove = "remove_ads"
                if (fragment.preferencesViewModel.isFromSplash) {
                    val variation =
                        fragment.billingViewModel.splashIapExperiment.value
                    if (variation != null && variation == 0) keyRemove = "lifetime_splash"
                }
                // The lifetime product is a one-time purchase, so its price comes from
                // oneTimePurchaseOfferDetails. A null there sets platinumPrice to null, which
                // leaves it empty.
                productDetailsMap[keyRemove]?.let { product ->
                    Log.d("Premium", "lifetime $product")
                    fragment.lifetimeProduct = product
                    fragment.binding?.let { binding ->
                        binding.platinumPrice.text = product.oneTimePurchaseOfferDetails?.formattedPrice
                    }
                }
                Unit
            }

            6 -> {
                val fragment = primary as VideoInfoFragment
                val binding = secondary as NativeAdBinding
                // p1 is the theme colour and must be non-null, since each use applies !!. The two
                // drawable steps need an attached activity and are skipped without one, while the
                // oval gradient on layoutMain is always applied.
                val color = p1 as Int?
                fragment.activity?.let { activity ->
                    val drawableId = ThemeUtils.getMainThemeDrawableId(color!!, activity)
                    binding.topLayout.setBackgroundResource(drawableId)
                }
                fragment.activity?.let { activity ->
                    val drawableId =
                        ThemeUtils.getMainThemeInfoDrawableId(activity, color!!)
                    binding.secondDividerView.setBackgroundResource(drawableId)
                }
                val container = binding.layoutMain
                ThemeUtils.setOvalGradientBackground(container, color!!)
                Unit
            }

            // Changing a LayoutParams field does not trigger a layout by itself; requestLayout on
            // the fragment's view applies the new bottom margin. If the view is null, the margin
            // is stored but no layout pass is requested.
            7 -> {
                (primary as ConstraintLayout.LayoutParams).bottomMargin = p1 as Int
                (secondary as ThemeFragment).view?.requestLayout()
                Unit
            }

            8 -> {
                val binding = primary as HeaderBinding
                val fragment = secondary as ThemeFragment
                val activity = p1 as MainActivity
                // The header back button and the system back press are both handled, through
                // ClickDispatcher case 0 and BackPressHandler case 5. The back callback is bound
                // to viewLifecycleOwner, so it is removed when the fragment's view is destroyed.
                binding.backButton.setOnClickListener(ClickDispatcher(0, fragment, activity))
                activity.onBackPressedDispatcher.addCallback(
                    fragment.viewLifecycleOwner,
                    BackPressHandler(fragment, activity, 5)
                )
                Unit
            }

            10 -> {
                val fragment = primary as MainFragment
                val activity = secondary as MainActivity
                val data = p1 as Int

                // p1 is a minute count, where 0 turns the timer off; the count is stored on the
                // fragment in both branches.
                fragment.sleepMinutes = data

                if (data != 0) {
                    activity.showToast("Sleep Time Started")

                    // Minutes become milliseconds, so 15 gives 15 * 60 * 1000 = 900000. postValue
                    // hands the value to observers on the main thread later, not at once.
                    fragment.viewModel.sleepTimer.postValue(data * 60 * 1000L)
                    // Any running countdown is cancelled before the new one is created, so only
                    // one countdown drives the fragment at a time.
                    fragment.sleepCountDownTimer?.cancel()
                    // Analytics events are logged and flushed only outside the first session, in
                    // both branches.
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_sleep_timer_started")
                        AppComponent.flushEvents()
                    }

                    fragment.sleepCountDownTimer = SleepCountDownTimer(
                        fragment,
                        activity,
                        data * 60 * 1000L
                    )
                    fragment.sleepCountDownTimer!!.start()
                } else {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_sleep_timer_off")
                        AppComponent.flushEvents()
                    }

                    activity.showToast("Sleep Time Canceled")
                    // Cancelling the countdown and then posting null clears both the countdown and
                    // the remaining time that observers see.
                    fragment.sleepCountDownTimer?.cancel()
                    fragment.viewModel.sleepTimer.postValue(null)
                }
                Unit
            }

            11 -> {
                val fragment = primary as MainFragment
                val imageView = secondary as AppCompatImageView?
                val isPlaying = p1 as Boolean

                // isPlaying is stored before the icon swap, so the state is recorded even when the
                // image view is null.
                fragment.isPlaying = isPlaying
                Analytics.tracker.log()

                // The playing and the paused state each set their icon.
                if (isPlaying) {
                    imageView?.setImageResource(2131231582)
                } else {
                    imageView?.setImageResource(2131231588)
                }
                Unit
            }

            12 -> {
                val fragment = primary as MainFragment
                val relativeLayout = secondary as ConstraintLayout?
                // p1 is the list of played songs; the last one is the current song.
                val song = (p1 as List<*>?)?.lastOrNull() as MediaItem2?
                if (song != null) {

                    // This runs only when p1 holds a non-empty list whose last item is a
                    // MediaItem2; a null or empty list does nothing.
                    Analytics.tracker.log()

                    // The bucket copies fields as mapped here: songFrom from lyrics, imagePath
                    // from composer, favrtSong from favorite, and albumArtUrl from imageUri as a
                    // string. songType is always "audio".
                    fragment.playBucket =
                        PlayBucket(
                            title = song.title,
                            songFrom = song.lyrics,
                            imagePath = song.composer,
                            favrtSong = song.favorite,
                            songType = "audio",
                            albumArtUrl = song.imageUri?.toString()
                        )

                    val activity = fragment.requireActivity()

                    // The favourite icon is set only with audio permission. The visibility check
                    // below runs either way.
                    if (activity.hasAudioPermission()) {
                        val favouriteIcon = fragment.binding?.playlistBar?.leftIcon
                        if (fragment.playBucket != null) {
                            // favrtSong is unwrapped with !!, so the song's favorite flag must be
                            // non-null here; true selects one icon and false the other.
                            favouriteIcon?.setImageResource(if (fragment.playBucket!!.favrtSong!!) 2131231331 else 2131231660)
                        }
                    }
                    // The container is made visible only while the floating video service is not
                    // running and the container exists. This case never hides it.
                    val fragmentActivity = fragment.activity
                    if (fragmentActivity != null &&
                        !fragmentActivity.isServiceRunning(FloatingVideoPlayerService::class.java) &&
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

                // Ads are set up only when online and for non-premium users, and the
                // AppOpenManager is created once per repository and reused on later calls. Offline
                // or premium, the ad view is hidden instead.
                if (activity.isNetworkAvailable() && !fragment.isPremium) {
                    val context = KoinStart.myApplicationContext
                    if (context != null) {
                        val repository = fragment.viewModel.repository
                        if (repository.appOpenManager == null) {
                            repository.appOpenManager = AppOpenManager(context)
                        }
                    }
                } else adView?.visibility = View.GONE

                // The adsStateData observer is added on every call, whichever branch ran, and each
                // change runs MainFragmentCallback case 12.
                fragment.viewModel.repository.adsStateData.observe(
                    fragment.viewLifecycleOwner,
                    LiveDataObserver2({ _: Any? -> MainFragmentCallback(fragment, 12).invoke() }, 18)
                )
                Unit
            }

            14 -> {
                val fragment = primary as AudioPlayerFragment2
                val activity = secondary as MainActivity
                // Only an explicit true starts observing. False or null does nothing and does not
                // remove an observer added earlier.
                val isConnected = p1 as Boolean?

                if (isConnected != null && isConnected == true) {
                    // The observer is tied to the activity rather than the fragment, so it follows
                    // the activity's lifecycle.
                    fragment.viewModel.repository.miniPlayerSizeScale.observe(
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
                // A null binder means there is no service connection, and nothing is set up.
                if (data != null) {
                    // The service is stored before setupPlayerObservers and the observers below
                    // are attached, so floatingService is already set when they run.
                    fragment.floatingService = data.service
                    fragment.setupPlayerObservers()
                    // The three observers below all use the activity as lifecycle owner.
                    // PlayerStateHandler cases 3 and 4 take the overlay and current-song updates
                    // separately.
                    fragment.viewModel.repository.overlayDrawn.observe(
                        activity,
                        LiveDataObserver2(PlayerStateHandler(fragment, 3), 21)
                    )

                    fragment.viewModel.currentSongLive.observe(
                        activity,
                        LiveDataObserver2(PlayerStateHandler(fragment, 4), 21)
                    )

                    // serviceState feeds back into case 14 of this class with the same fragment
                    // and activity.
                    fragment.viewModel.serviceState.observe(
                        activity,
                        LiveDataObserver2(CallbackDispatcher(14, fragment, activity), 21)
                    )
                }
                Unit
            }

            18 -> {
                val fragment = primary as VideoPlayerFragment
                val activity = secondary as MainActivity
                // The ad unit name is read from a string resource on each call.
                val adUnitName = activity.resources.getString(2132018388)
                // All three callbacks act on the same fragment. PlayerControlAction case 7 is
                // passed alone as the last argument and also ends the lambda before it.
                InterstitialAdManager.showAd(
                    activity,
                    adUnitName,
                    ActivityCallback(fragment, 3),
                    // With no interstitial to show, the back press goes on as after one (as MyPlayer's does).
                    { ConstantSupplier(7).invoke(); PlayerControlAction(fragment, 7).invoke() },
                    PlayerControlAction(fragment, 7)
                )
                Unit
            }

            19 -> {
                val fragment = primary as VideoPlayerFragment
                val albumArtPickerIntent = secondary as Intent
                val action = p1 as Boolean

                // The picker starts only when p1 is true, and its result returns to the fragment's
                // onActivityResult with request code 25.
                if (action) {
                    fragment.startActivityForResult(
                        albumArtPickerIntent,
                        25
                    )
                }
                Unit
            }

            else -> {
                onRefreshed(p1)
            }
        }
    }

    /**
     * p1 is ignored here, and only the captured fragment and container are used. Like every case,
     * it returns Unit.
     */
    private fun onRefreshed(p1: Any?): Any {
        val fragment = primary as MusicHomeFragment
        val container = secondary as FrameLayout?
        // The shown native ad starts the refresh countdown.
        fragment.scheduleRefresh()
        // When the native ad for AUDIO_NATIVE_REFRESH_AD is not loaded, the container is hidden,
        // and it must be non-null there because of !!. A loaded ad leaves visibility as it is.
        if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
            container!!.visibility = View.GONE
        }
        return Unit
    }
}
