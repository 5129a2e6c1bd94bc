package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import bindings.AllTracksBinding
import app.binding.PremiumBindingHolder
import bindings.VideoListBinding
import com.adapty.ui.R
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.moloco.sdk.common_adapter_internal.ScreenData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2
import com.tappx.ads.k8_2
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import app.core.AppComponent
import coroutines.CoroutineLauncher
import migration.MediaDao
import events.EventViewerModel
import handler.CoroutineContext2
import headers.HeaderSource
import io.bidmachine.media3.exoplayer.audio.d
import io.ktor.http.r_2
import io.ktor.http.s_2
import io.ktor.http.u_2
import kotlin.jvm.internal.Ref
import layouts.VideoScreenBinding
import maindispatcher.MainDispatcherHolder
import app.model2.MediaItem2
import model.PlayingTrack
import model.Track
import app.model2.UserProfileModel
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.SelectedSubItemAdapter
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.TracksHolder
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.http.response.HttpResponseBase
import prefs.AdReadyState
import premium.PremiumClickListener
import premium.PremiumSuspendTask
import rewarded.RewardedAdDialogViews
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import screens.LayoutAction
import app.callbacks.NativeAdLoadAction
import app.callbacks.ProgressObserver
import app.callbacks.TaskDispatcher
import sync.Lock
import sync.LockWaiter
import tasks.MainActivityTask
import app.ui.AppExtensionsKt
import app.ui.ThemeUtils
import views.EmptyStateViews

/** Holds several small callbacks in one class; [id] selects the body that [invoke] runs. */
class b : Function1<Any?, Any?> {
    val id: Int
    val first: Any?
    val second: Any?
    constructor(i: Int, o: Any?, o1: Any?) {
        this.id = i
        this.first = o
        this.second = o1
    }
    /**
     * The argument order differs from the other constructor. Here the function goes into second
     * and o into first, which matches how branch 8 reads them.
     */
    constructor(function: Function1<Any?, Any?>?, o: Any?, i: Int) {
        this.id = i
        this.second = function
        this.first = o
    }
    /**
     * The single argument is cast to the type the chosen branch expects, so an argument or stored
     * value of the wrong type throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(i: Any?): Any? {
        val kind: Int = this.id
        val second: Any? = this.second
        val first: Any? = this.first
        when (kind) {
            8 -> {
                // second is optional, and when present it runs before first, always with the same
                // argument.
                if ((second as Function1<Any?, Any?>?) != null) {
                    (second as Function1<Any?, Any?>).invoke(i)
                }
                (first as Function1<Any?, Any?>).invoke(i)
                return Unit
            }
            10 -> {
                val views: RewardedAdDialogViews = first as RewardedAdDialogViews
                val activity: AppCompatActivity = second as AppCompatActivity
                val str: String = i as String
                // The failed rewarded ad is destroyed before the button is enabled again, so a
                // second tap does not reuse the failed instance. Toast duration 1 is
                // Toast.LENGTH_LONG.
                AdsManagerX.destroyRewardedAd(AdConfigManager.REWARD_AD)
                Log.e("RewardedAdDialog", "Ad failed to load: $str")
                (views.watchAdButton as Button).isEnabled = true
                (views.watchAdButton as Button).text = activity.getString(2132018394)
                Toast.makeText(activity, "Ad failed to load: $str", 1).show()
                return Unit
            }
            13 -> {
                val booleanRef: Ref.BooleanRef = first as Ref.BooleanRef
                val arrayList: ArrayList<Any?> = second as ArrayList<Any?>
                val mainActivity: MainActivity = i as MainActivity
                // The deletion result is written into the shared BooleanRef because that is the
                // only way the caller's captured flag can see it.
                booleanRef.element = mainActivity.deleteItems(arrayList)
                return Unit
            }
            14 -> {
                val intent: Intent = first as Intent
                val albumClickFragment: AlbumClickFragment = second as AlbumClickFragment
                val mainActivity2: MainActivity = i as MainActivity
                // The broadcast is sent before any deletion, so receivers get it even if no
                // selected item qualifies.
                mainActivity2.sendBroadcast(intent)
                val selectedAdapter: SelectedSubItemAdapter = albumClickFragment.selectedAdapter
                selectedAdapter.getSelectedListItems().size
                val arr = arrayOfNulls<Any>(0)
                AppComponent.debug(*arr)
                val it: Iterator<Any?> = selectedAdapter.getSelectedListItems().iterator()
                while (it.hasNext()) {
                    val next: Track = it.next() as Track
                    // A track that is playing, or one with no path, is skipped. It stays in the
                    // selection and in the repository.
                    if (!next.isPlaying) {
                        val path: String? = next.path
                        if (path != null) {
                            mainActivity2.mediaRepository().delete(path)
                            val mainFragment: MainFragment? = mainActivity2.mainFragment
                            if (mainFragment != null) {
                                val floatingService: FloatingLayoutService? = mainFragment.floatingService
                                if (floatingService != null) {
                                    // The floating player only drops the track when a main
                                    // fragment and its service both exist. The repository delete
                                    // above runs either way.
                                    floatingService.removeTrack(path, 0)
                                }
                            }
                            "checkDeleteAudio22- ".plus(path)
                            val arr2 = arrayOfNulls<Any>(0)
                            AppComponent.debug(*arr2)
                            selectedAdapter.removeFromList(path)
                        }
                    }
                }
                // One full refresh after the loop covers every removeFromList call.
                selectedAdapter.notifyDataSetChanged()
                // The follow-up task runs on the main dispatcher inside the fragment's
                // lifecycleScope, so it is cancelled if the fragment is destroyed first.
                CoroutineLauncher.launch(albumClickFragment.lifecycleScope, MainDispatcherHolder.dispatcher, null, MainActivityTask(mainActivity2, null, 6), 2)
                return Unit
            }
            15 -> {
                val view: TextView? = first as TextView?
                val fragment: Fragment = second as AlbumClickFragment
                val integer: Int? = i as Int?
                if (view != null) {
                    val string: String = fragment.getString(R.string.selected)
                    // Produces e.g. "3 Selected", using whatever R.string.selected holds. A null
                    // count prints as "null".
                    view.text = "$integer $string"
                }
                return Unit
            }
            16 -> {
                val albumClickFragment2: AlbumClickFragment = first as AlbumClickFragment
                val progressBar: ProgressBar? = second as ProgressBar?
                val loaded: Boolean? = i as Boolean?
                if (loaded != null && loaded == true) {
                    albumClickFragment2.viewModel().repository.progress.observe(albumClickFragment2.viewLifecycleOwner, ProgressObserver(progressBar, 0))
                }
                return Unit
            }
            17 -> {
                val allTracksClickFragment: AllTracksClickFragment = first as AllTracksClickFragment
                val arrayList2: ArrayList<Track>? = second as ArrayList<Track>?
                val mainActivity3: MainActivity = i as MainActivity
                // When the activity is no longer active the whole update is skipped, including
                // hiding the progress view.
                val active: Boolean = AppExtensionsKt.isActive(mainActivity3)
                if (active) {
                    val l: AllTracksBinding? = allTracksClickFragment.binding
                    if (l != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE. The progress view is hidden
                        // whether or not any tracks arrived.
                        l.progressView.visibility = 8
                    }
                    // A null list and an empty list both lead to the empty view.
                    if (arrayList2 != null && arrayList2.isEmpty() == false) {
                        val l2: AllTracksBinding? = allTracksClickFragment.binding
                        if (l2 != null) {
                            // The title gets the count appended, e.g. a list of 12 tracks adds "
                            // (12)".
                            l2.titleView.text = allTracksClickFragment.getString(2132018234) + " (" + arrayList2.size + ")"
                        }
                        val l3: AllTracksBinding? = allTracksClickFragment.binding
                        if (l3 != null) {
                            l3.emptyView.visibility = 8
                        }
                        // initialize() runs only once per view model; later deliveries just
                        // refresh the list.
                        if (!allTracksClickFragment.viewModel().initialized) {
                            allTracksClickFragment.initialize()
                        }
                        val it2: Iterator<Track> = arrayList2.iterator()
                        while (it2.hasNext()) {
                            val next2: Track = it2.next()
                            val playing: PlayingTrack? = allTracksClickFragment.nowPlaying
                            // Mark the track whose path matches the one currently playing.
                            if (playing?.path != null && next2.path == playing?.path) {
                                next2.isPlaying = true
                            } else {
                                next2.isPlaying = false
                            }
                        }
                        // The list is stored before showTracks so that later re-sorts use the same
                        // data.
                        allTracksClickFragment.tracks = arrayList2
                        allTracksClickFragment.showTracks(arrayList2, allTracksClickFragment.sortType, allTracksClickFragment.sortAscending)
                    } else {
                        val l4: AllTracksBinding? = allTracksClickFragment.binding
                        if (l4 != null) {
                            l4.emptyView.visibility = 0
                        }
                    }
                }
                return Unit
            }
            18 -> {
                val allTracksClickFragment2: AllTracksClickFragment = first as AllTracksClickFragment
                val layout: ConstraintLayout = second as ConstraintLayout
                val mainActivity4: MainActivity = i as MainActivity
                // The layout change is posted to the main thread, while the progress view below is
                // shown directly on the calling thread.
                mainActivity4.runOnMain(LayoutAction(layout, 0))
                val l5: AllTracksBinding? = allTracksClickFragment2.binding
                if (l5 != null) {
                    l5.progressView.visibility = 0
                }
                return Unit
            }
            19 -> {
                val allTracksBinding: AllTracksBinding = first as AllTracksBinding
                val allTracksClickFragment3: AllTracksClickFragment = second as AllTracksClickFragment
                // The container is hidden only when no ad is loaded. The load callback runs in
                // both cases.
                if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_REFRESH_AD)) {
                    AppExtensionsKt.hide(allTracksBinding.adContainer)
                }
                val r: NativeAdLoadAction? = allTracksClickFragment3.onNativeAdLoaded
                r?.invoke()
                return Unit
            }
            20 -> {
                val view: TextView? = first as TextView?
                val fragment: Fragment = second as ArtistClickFragment
                val integer: Int? = i as Int?
                if (view != null) {
                    val string: String = fragment.getString(R.string.selected)
                    view.text = "$integer $string"
                }
                return Unit
            }
            21 -> {
                val favrtFragment: FavrtFragment = first as FavrtFragment
                val frameLayout2: View? = second as FrameLayout?
                val callback: com.weldedor.android.xmediator.core.fullscreen.d? = favrtFragment.nativeAdCallback
                // The callback runs before the visibility check, whatever the ad state.
                callback?.invoke()
                val adLoaded: Boolean = AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)
                if (!adLoaded) {
                    // second must be non-null whenever the audio native ad is not loaded;
                    // otherwise `!!` throws.
                    frameLayout2!!.visibility = 8
                }
                return Unit
            }
            22 -> {
                val containerFragment: ContainerFragment = first as ContainerFragment
                val videoFragment: VideoFragment? = second as VideoFragment?
                val intValue: Int = i as Int
                // The new sort is stored on the container first, because applySort reads it back
                // from there.
                containerFragment.selectedSort = intValue
                if (videoFragment != null) {
                    val sortBy: Int = containerFragment.selectedSort
                    videoFragment.applySort(sortBy, containerFragment.sortOrder)
                }
                return Unit
            }
            23 -> {
                val videoListFragment: VideoListFragment = first as VideoListFragment
                val fastScrollRecyclerView: FastScrollRecyclerView? = second as FastScrollRecyclerView?
                val intValue2: Int = i as Int
                // The index is stored even when the fragment has no activity. In that case only
                // the background update is skipped.
                videoListFragment.themeIndex = intValue2
                val activity2: FragmentActivity? = videoListFragment.activity
                if (activity2 != null) {
                    val backgroundDrawable: Int = ThemeUtils.backgroundRes(intValue2, activity2)
                    val binding: VideoListBinding? = videoListFragment.binding
                    if (binding != null) {
                        val constraintLayout: ConstraintLayout? = binding.container as ConstraintLayout?
                        if (constraintLayout != null) {
                            constraintLayout.setBackgroundResource(backgroundDrawable)
                        }
                    }
                }
                if (fastScrollRecyclerView != null) {
                    val context: Context = fastScrollRecyclerView.context
                    // Bubble and handle use the same colour for a given theme index.
                    fastScrollRecyclerView.setBubbleColor(ThemeUtils.scrollerColor(intValue2, context))
                }
                if (fastScrollRecyclerView != null) {
                    val context2: Context = fastScrollRecyclerView.context
                    fastScrollRecyclerView.setHandleColor(ThemeUtils.scrollerColor(intValue2, context2))
                }
                return Unit
            }
            24 -> {
                val fastScrollRecyclerView2: FastScrollRecyclerView? = first as FastScrollRecyclerView?
                val videoFragment2: VideoFragment = second as VideoFragment
                val intValue3: Int = i as Int
                if (fastScrollRecyclerView2 != null) {
                    val context3: Context = fastScrollRecyclerView2.context
                    fastScrollRecyclerView2.setBubbleColor(ThemeUtils.scrollerColor(intValue3, context3))
                }
                if (fastScrollRecyclerView2 != null) {
                    val context4: Context = fastScrollRecyclerView2.context
                    fastScrollRecyclerView2.setHandleColor(ThemeUtils.scrollerColor(intValue3, context4))
                }
                // The adapter gets the raw index and the empty-state views are themed from it. A
                // missing binding or empty state skips only that part.
                videoFragment2.videosAdapter.updateAdActionButtonWithThemeChange(intValue3)
                val videoScreenBinding: VideoScreenBinding? = videoFragment2.binding
                if (videoScreenBinding != null) {
                    val emptyState: EmptyStateViews? = videoScreenBinding.emptyState as EmptyStateViews?
                    if (emptyState != null) {
                        val textView: TextView? = emptyState.message as TextView?
                        if (textView != null) {
                            ThemeUtils.applyTextTheme(textView, intValue3)
                        }
                        val button: Button? = emptyState.actionButton as Button?
                        if (button != null) {
                            ThemeUtils.applyButtonTheme(button, intValue3)
                        }
                        val imageView: ImageView? = emptyState.icon as ImageView?
                        if (imageView != null) {
                            val context5: Context = videoFragment2.requireContext()
                            ThemeUtils.applyImageTint(imageView, ThemeUtils.iconTint(intValue3, context5))
                        }
                    }
                }
                return Unit
            }
            25 -> {
                val videoFragment3: VideoFragment = first as VideoFragment
                val mainActivity5: MainActivity = second as MainActivity
                val bl: Boolean = i as Boolean
                if (bl) {
                    Log.e("TAG", "onViewCreatedVideo-2 $bl")
                    // The preferences are written before refresh(true), so the reload reads the
                    // new sort values.
                    videoFragment3.viewModel().repository.preferences.putInt("videoSortBy", 2)
                    videoFragment3.viewModel().repository.preferences.putBoolean("sortVideoOrder", true)
                    videoFragment3.viewModel().repository.preferences.putInt("audioSortBy", 2)
                    videoFragment3.viewModel().refresh(true)
                    // Analytics are sent only outside the first session, for allow and deny alike.
                    // Each event is flushed right away.
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_video_allow_click")
                        AppComponent.flush()
                    }
                    // Videos are loaded and the library refreshed only when permission was
                    // granted.
                    mainActivity5.loadVideos()
                    mainActivity5.refreshLibrary()
                } else {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_video_dAllow_click")
                        AppComponent.flush()
                    }
                }
                return Unit
            }
            26 -> {
                val response: u_2 = first as HttpResponseBase
                val arrayList3: ArrayList<String> = second as ArrayList<String>
                val builder: k8_2 = i as r_2
                // Every header of the response is copied into the builder before Content-Encoding
                // is handled.
                response.a().forEach(androidx.lifecycle.viewmodel.compose.FunctionDispatcher(builder, 16))
                val arrayList4: ArrayList<Any?> = ArrayList()
                val it3: Iterator<String> = arrayList3.iterator()
                while (it3.hasNext()) {
                    val next3: String = it3.next()
                    if (!arrayList3.contains(next3)) {
                        arrayList4.add(next3)
                    }
                }
                if (arrayList4.isEmpty() == false) {
                    builder.i("Content-Encoding", arrayList4.joinToString(","))
                }
                return Unit
            }
            28 -> {
                val premiumFragment: PremiumFragment = first as PremiumFragment
                val rootView: View = second as View
                val activity3: MainActivity = i as MainActivity
                // Marked as showing if either flag holds. The remaining setup runs even when
                // neither does.
                if (premiumFragment.isVisible || premiumFragment.isAdded) {
                    premiumFragment.viewModel().isShowing = true
                    Log.e("PREMIUM_USE_CASE", "Premium Screen is Showing")
                }
                rootView.post(TaskDispatcher(premiumFragment, 10))
                Analytics.tracker.logEvent("premium_screen_show2222222")
                AppComponent.flush()
                // Starts on the main dispatcher within the fragment's lifecycleScope; it is
                // cancelled with the fragment.
                CoroutineLauncher.launch(premiumFragment.lifecycleScope, MainDispatcherHolder.dispatcher, null, PremiumSuspendTask(premiumFragment, null, 2), 2)
                if (premiumFragment.premiumConfig().allowClose) {
                    val onBackPressedDispatcher: OnBackPressedDispatcher? = activity3.onBackPressedDispatcher
                    if (onBackPressedDispatcher != null) {
                        // The back callback is bound to the view lifecycle, so it is removed when
                        // the view is destroyed, and it is added only when closing is allowed.
                        onBackPressedDispatcher.addCallback(premiumFragment.viewLifecycleOwner, premiumFragment.backPressedCallback)
                    }
                    val binding2: PremiumBindingHolder? = premiumFragment.binding
                    if (binding2 != null) {
                        val closeButton: ImageView = binding2.closeButton
                        closeButton.visibility = 0
                        closeButton.setOnClickListener(PremiumClickListener(premiumFragment, 0))
                    }
                } else {
                    val binding3: PremiumBindingHolder? = premiumFragment.binding
                    if (binding3 != null) {
                        binding3.closeButton.visibility = 8
                    }
                }
                // A fresh state is created on every call, replacing any earlier one.
                premiumFragment.premiumState = AdReadyState(activity3)
                if (premiumFragment.premiumConfig().allowClose) {
                    val adReadyState: AdReadyState? = premiumFragment.premiumState
                    if (adReadyState != null) {
                        // The current time and the flag are saved only for closable screens, in
                        // one apply() batch.
                        val edit2: SharedPreferences.Editor = (adReadyState.preferences as SharedPreferences).edit()
                        edit2.putLong(adReadyState.timestampKey as String, System.currentTimeMillis())
                        edit2.putBoolean(adReadyState.flagKey as String, true)
                        edit2.apply()
                    }
                }
                val binding4: PremiumBindingHolder? = premiumFragment.binding
                if (binding4 != null) {
                    // Each card and button gets its own listener. A missing binding leaves all of
                    // them unset.
                    binding4.purchaseButton.setOnClickListener(com.talnevia.elysiumsdk.forceupdate.a_2(26, premiumFragment, activity3))
                }
                val binding5: PremiumBindingHolder? = premiumFragment.binding
                if (binding5 != null) {
                    binding5.clMonthly.setOnClickListener(PremiumClickListener(premiumFragment, 1))
                }
                val binding6: PremiumBindingHolder? = premiumFragment.binding
                if (binding6 != null) {
                    binding6.clYearly.setOnClickListener(PremiumClickListener(premiumFragment, 2))
                }
                val binding7: PremiumBindingHolder? = premiumFragment.binding
                if (binding7 != null) {
                    binding7.clLifeTime.setOnClickListener(PremiumClickListener(premiumFragment, 3))
                }
                val binding8: PremiumBindingHolder? = premiumFragment.binding
                if (binding8 != null) {
                    binding8.secondaryButton.setOnClickListener(PremiumClickListener(premiumFragment, 4))
                }
                val binding9: PremiumBindingHolder? = premiumFragment.binding
                if (binding9 != null) {
                    // The purchase button always uses theme index 3, whatever theme is active.
                    ThemeUtils.applyButtonTheme(binding9.purchaseButton, 3)
                }
                return Unit
            }
            else -> {
                // Any id not matched above lands here: first is the plan name and second the
                // fragment.
                val str2: String = first as String
                val premiumFragment2: PremiumFragment = second as PremiumFragment
                val iHashCode: Int = str2.hashCode()
                // The hash comparison only narrows the choice; equals() decides, so a colliding
                // string selects nothing. An unknown name leaves the selected plan and the cards
                // unchanged.
                if (iHashCode != -1818443987) {
                    if (iHashCode != 2225280) {
                        if (iHashCode == 1998221754 && str2.equals("Bronze")) {
                            premiumFragment2.selectedPlan = "Bronze"
                            val binding10: PremiumBindingHolder? = premiumFragment2.binding
                            if (binding10 != null) {
                                val clLifeTime: View = binding10.clLifeTime
                                // The chosen card gets one background and the other two get the
                                // other, so exactly one card shows as selected. Only the chosen
                                // card has its padding set.
                                binding10.clMonthly.setBackgroundResource(2131232193)
                                binding10.clYearly.setBackgroundResource(2131232193)
                                clLifeTime.setBackgroundResource(2131232192)
                                val padding: Int = com.bumptech.glide.d.y(12)
                                clLifeTime.setPadding(padding, padding, padding, padding)
                            }
                        }
                    } else if (str2.equals("Gold")) {
                        premiumFragment2.selectedPlan = "Gold"
                        val binding12: PremiumBindingHolder? = premiumFragment2.binding
                        if (binding12 != null) {
                            val clMonthly: View = binding12.clMonthly
                            clMonthly.setBackgroundResource(2131232192)
                            val padding2: Int = com.bumptech.glide.d.y(12)
                            clMonthly.setPadding(padding2, padding2, padding2, padding2)
                            binding12.clYearly.setBackgroundResource(2131232193)
                            binding12.clLifeTime.setBackgroundResource(2131232193)
                        }
                    }
                } else if (str2.equals("Silver")) {
                    premiumFragment2.selectedPlan = "Silver"
                    val binding13: PremiumBindingHolder? = premiumFragment2.binding
                    if (binding13 != null) {
                        val clYearly: View = binding13.clYearly
                        binding13.clMonthly.setBackgroundResource(2131232193)
                        clYearly.setBackgroundResource(2131232192)
                        val padding3: Int = com.bumptech.glide.d.y(12)
                        clYearly.setPadding(padding3, padding3, padding3, padding3)
                        binding13.clLifeTime.setBackgroundResource(2131232193)
                    }
                }
                return Unit
            }
        }
    }
}
