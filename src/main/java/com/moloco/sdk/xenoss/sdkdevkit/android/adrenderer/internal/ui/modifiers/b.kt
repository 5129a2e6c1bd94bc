/*
 * Runs one of many small UI and media callbacks, picked by a fixed id, on two stored values plus
 * the argument passed to invoke. The bodies handle several jobs: a failed rewarded ad, deleting
 * selected tracks, "selected" count labels, progress observing, track-list and sort updates, theme
 * colours, the media-permission result, the premium screen and its plan cards. Nothing is shared
 * between instances, and a constructed instance never changes. The premium-screen branch sets
 * click listeners on the plan cards. Each tap builds a new instance with id 29 and a plan name,
 * and that id falls through to the plan-selection branch at the end.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.PremiumBindingHolder
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.l4digital.fastscroll.FastScrollRecyclerView
import app.core.AppComponent
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.SelectedSubItemAdapter
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import app.callbacks.ProgressObserver
import app.ui.ThemeUtils
import ads.AdReadyState
import android.content.res.Resources
import app.callbacks.AllTracksAdCallback
import app.flow.SwitchCollector
import app.legacy.AvatarBinding
import app.binding.SongListBinding
import app.support.MultiTypeHelper
import app.tasks2.VideoListFragment
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher
import databinding.RewardedAdDialogBinding
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R

/** Holds several small callbacks in one class; [id] selects the body that [invoke] runs. */
class b : Function1<Any?, Any?> {
    /**
     * Set once in a constructor and never changed, so each instance always runs the same branch.
     * Any value with no branch of its own, such as 29, goes to the plan-selection branch at the
     * end.
     */
    val id: Int
    /**
     * The meaning of first and second depends on id. In branch 10, first is the dialog binding and
     * second the activity. In the plan branch, first is the plan name.
     */
    val first: Any?
    val second: Any?
    constructor(i: Int, o: Any?, o1: Any?) {
        this.id = i
        this.first = o
        this.second = o1
    }
    /**
     * The order is swapped here: the function goes into second and o into first. With id 8, the
     * function passed here therefore runs before o does.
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
        // The fields are copied into locals once. Each branch then casts them to the types it
        // needs.
        val kind: Int = this.id
        val second: Any? = this.second
        val first: Any? = this.first
        // Each branch returns Unit as soon as it finishes, so no branch falls through into
        // another.
        when (kind) {
            8 -> {
                // Branch 8 passes the same argument to both functions. When second is null, only
                // first runs. A null first throws on the non-null cast.
                if ((second as Function1<Any?, Any?>?) != null) {
                    (second as Function1<Any?, Any?>).invoke(i)
                }
                (first as Function1<Any?, Any?>).invoke(i)
                return Unit
            }
            10 -> {
                val views: RewardedAdDialogBinding = first as RewardedAdDialogBinding
                val activity: AppCompatActivity = second as AppCompatActivity
                val str: String = i as String
                // Branch 10: the rewarded ad under REWARD_AD is destroyed before the button is
                // re-enabled. A retry therefore starts without the failed ad. The error text from
                // the argument is logged and shown.
                AdsManagerX.destroyRewardedAd(AdConfigManager.REWARD_AD)
                Log.e("RewardedAdDialog", "Ad failed to load: $str")
                (views.watchAdButton as Button).isEnabled = true
                (views.watchAdButton as Button).text = activity.getString(2132018394)
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, "Ad failed to load: $str", 1).show()
                return Unit
            }

            13 -> {
                // Branch 13: invoke can only return Unit, so the result of deleteMediaFiles goes
                // out through the shared BooleanRef. The caller reads its element after the call
                // returns.
                val booleanRef: Ref.BooleanRef = first as Ref.BooleanRef
                val arrayList: ArrayList<MediaItem2> = second as ArrayList<MediaItem2>
                val mainActivity: MainActivity = i as MainActivity
                booleanRef.element = mainActivity.deleteMediaFiles(arrayList)
                return Unit
            }

            14 -> {
                val intent: Intent = first as Intent
                val albumClickFragment: AlbumClickFragment = second as AlbumClickFragment
                val mainActivity2: MainActivity = i as MainActivity
                // Branch 14: the intent is broadcast before any file is deleted, and the selection
                // is read from the album fragment's adapter.
                mainActivity2.sendBroadcast(intent)
                val selectedAdapter: SelectedSubItemAdapter = albumClickFragment.adapter
                selectedAdapter.selectedListItems.size
                val arr = arrayOfNulls<Any>(0)
                AppComponent.debug(*arr)
                // A copy is walked, since removeFromList changes the adapter's lists.
                val it: Iterator<MediaItem2> = ArrayList(selectedAdapter.selectedListItems).iterator()
                while (it.hasNext()) {
                    val next: MediaItem2 = it.next()
                    // A hidden track, or one with no path, is skipped. It stays in the selection
                    // and in the repository.
                    if (!next.hidden) {
                        val path: String? = next.composer
                        if (path != null) {
                            // The composer field is used as the file path. The file is deleted
                            // first. It is then removed from the floating player only when both
                            // the main fragment and its service exist. A null at either step skips
                            // only that removal.
                            mainActivity2.settings.deleteFile(path)
                            val mainFragment: MainFragment? = mainActivity2.mainFragment
                            if (mainFragment != null) {
                                val floatingService: FloatingLayoutService? = mainFragment.floatingService
                                if (floatingService != null) {
                                    floatingService.removeSong(path, 0)
                                }
                            }
                            "checkDeleteAudio22- ".plus(path)
                            val arr2 = arrayOfNulls<Any>(0)
                            AppComponent.debug(*arr2)
                            // This removes the track from the adapter by path. That is why the
                            // loop walks a copy of the selection.
                            selectedAdapter.removeFromList(path)
                        }
                    }
                }
                // The adapter is refreshed once, after all removals, not once per track.
                selectedAdapter.notifyDataSetChanged()
                // The library is loaded again on the main dispatcher inside the fragment's
                // lifecycleScope, so it is cancelled if the fragment is destroyed first.
                albumClickFragment.lifecycleScope.launch(Dispatchers.Main) { mainActivity2.loadMediaLibrary() }
                return Unit
            }

            15 -> {
                // Branch 15: the label reads "<count> <selected string>", so 3 gives "3 " followed
                // by the resource text. A null count prints "null". A null view skips the update.
                val view: TextView? = first as TextView?
                val fragment: Fragment = second as AlbumClickFragment
                val integer: Int? = i as Int?
                if (view != null) {
                    val string: String = fragment.getString(R.string.selected)
                    view.text = "$integer $string"
                }
                return Unit
            }
            16 -> {
                val albumClickFragment2: AlbumClickFragment = first as AlbumClickFragment
                val progressBar: ProgressBar? = second as ProgressBar?
                val loaded: Boolean? = i as Boolean?
                if (loaded != null && loaded == true) {
                    // Only an argument of true starts observing. False and null do nothing. The
                    // observer is bound to the view lifecycle, so it stops when the view is
                    // destroyed. Each true call adds another observer.
                    albumClickFragment2.viewModel.progressData.observe(albumClickFragment2.viewLifecycleOwner, ProgressObserver(progressBar, 0))
                }
                return Unit
            }

            17 -> {
                val allTracksClickFragment: AllTracksClickFragment = first as AllTracksClickFragment
                val arrayList2: ArrayList<MediaItem2>? = second as ArrayList<MediaItem2>?
                val mainActivity3: MainActivity = i as MainActivity
                // When the activity is no longer active the whole update is skipped. Otherwise the
                // list is shown as AllTracksAdCallback 12 shows a delivered list (progress hidden,
                // the count in the title, the empty view for a null or empty list).
                if (!mainActivity3.isFinishing && !mainActivity3.isDestroyed) {
                    AllTracksAdCallback(allTracksClickFragment, 12).invoke(arrayList2)
                }
                return Unit
            }

            18 -> {
                // Branch 18: casts the argument to MainActivity, so it must be the running main
                // activity.
                val allTracksClickFragment2: AllTracksClickFragment = first as AllTracksClickFragment
                val layout: ConstraintLayout = second as ConstraintLayout
                val mainActivity4: MainActivity = i as MainActivity
                // The loading container is hidden on the main thread, while the progress view
                // below is shown directly on the calling thread.
                mainActivity4.runOnUiThread { layout.visibility = View.GONE }
                // A null binding, or a binding with no progress bar, leaves only the container
                // hidden.
                allTracksClickFragment2.binding?.progressBar?.visibility = View.VISIBLE
                return Unit
            }

            20 -> {
                val view: TextView? = first as TextView?
                val fragment: Fragment = second as ArtistClickFragment
                // Branch 20 is the same as branch 15, but the fragment must be an
                // ArtistClickFragment, or the cast throws.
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
                val callback: com.weldedor.android.xmediator.core.fullscreen.NativeAdReload? = favrtFragment.fullscreenAd
                // Branch 21: the favourites fragment's fullscreen ad callback runs first, if one
                // is set.
                callback?.invoke()
                val adLoaded: Boolean = AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)
                // When no native ad is loaded under AUDIO_NATIVE_REFRESH_AD, the frame is set to 8
                // (View.GONE). A loaded ad leaves its visibility unchanged.
                if (!adLoaded) {
                    frameLayout2!!.visibility = 8
                }
                return Unit
            }
            22 -> {
                val containerFragment: ContainerFragment = first as ContainerFragment
                val videoFragment: VideoFragment? = second as VideoFragment?
                val intValue: Int = i as Int
                // The new sort is stored on the container first, and applySort is given it back
                // from there.
                containerFragment.sortBy = intValue
                // With no video fragment, the sort is only stored on the container, and nothing is
                // re-sorted now.
                if (videoFragment != null) {
                    val sortBy: Int = containerFragment.sortBy
                    videoFragment.applySort(sortBy, containerFragment.sortOrder)
                }
                return Unit
            }
            23 -> {
                val videoListFragment: VideoListFragment = first as VideoListFragment
                val fastScrollRecyclerView: FastScrollRecyclerView? = second as FastScrollRecyclerView?
                val intValue2: Int = i as Int
                // With no activity only the background update is skipped.
                val activity2: FragmentActivity? = videoListFragment.activity
                // Branch 23: the same theme value picks the root background drawable and the
                // fast-scroll colours.
                if (activity2 != null) {
                    val backgroundDrawable: Int = ThemeUtils.getMainThemeDrawableId(intValue2, activity2)
                    val binding: SongListBinding? = videoListFragment.binding
                    if (binding != null) {
                        val constraintLayout: ConstraintLayout? = binding.rootView as ConstraintLayout?
                        if (constraintLayout != null) {
                            constraintLayout.setBackgroundResource(backgroundDrawable)
                        }
                    }
                }
                // The bubble and the handle get the same theme colour. A null recycler skips both.
                if (fastScrollRecyclerView != null) {
                    val context: Context = fastScrollRecyclerView.context
                    fastScrollRecyclerView.setBubbleColor(ThemeUtils.getThemeColor(intValue2, context))
                }
                if (fastScrollRecyclerView != null) {
                    val context2: Context = fastScrollRecyclerView.context
                    fastScrollRecyclerView.setHandleColor(ThemeUtils.getThemeColor(intValue2, context2))
                }
                return Unit
            }
            24 -> {
                val fastScrollRecyclerView2: FastScrollRecyclerView? = first as FastScrollRecyclerView?
                val videoFragment2: VideoFragment = second as VideoFragment
                val intValue3: Int = i as Int
                // Branch 24: the fast-scroll colours are set as in branch 23, then the adapter's
                // ad button is updated. The adapter is updated whether or not a binding exists.
                if (fastScrollRecyclerView2 != null) {
                    val context3: Context = fastScrollRecyclerView2.context
                    fastScrollRecyclerView2.setBubbleColor(ThemeUtils.getThemeColor(intValue3, context3))
                }
                if (fastScrollRecyclerView2 != null) {
                    val context4: Context = fastScrollRecyclerView2.context
                    fastScrollRecyclerView2.setHandleColor(ThemeUtils.getThemeColor(intValue3, context4))
                }
                videoFragment2.adapter.updateAdActionButtonWithThemeChange(intValue3)
                val videoScreenBinding: AvatarBinding? = videoFragment2.binding
                // A null binding skips both the text colour and the empty-state button. Each of
                // the two views is also skipped on its own when it is null.
                if (videoScreenBinding != null) {
                    val emptyState: MultiTypeHelper? = videoScreenBinding.includeLayout as MultiTypeHelper?
                    val textView: TextView? = videoScreenBinding.textView as TextView?
                    if (textView != null) {
                        ThemeUtils.setTextThemeColor(textView, intValue3)
                    }
                    // The empty state's action button is the helper's target view.
                    val button: View? = emptyState?.target as View?
                    if (button != null) {
                        ThemeUtils.setGradientBackground(button, intValue3)
                    }
                }
                return Unit
            }
            25 -> {
                val videoFragment3: VideoFragment = first as VideoFragment
                val mainActivity5: MainActivity = second as MainActivity
                // Branch 25: the argument is the permission result and must be a non-null Boolean,
                // or the cast throws.
                val bl: Boolean = i as Boolean
                if (bl) {
                    Log.e("TAG", "onViewCreatedVideo-2 $bl")
                    // The preferences are written before the reload, so it reads the new sort
                    // values.
                    videoFragment3.viewModel.repository.preferences.putInt("videoSortBy", 2)
                    videoFragment3.viewModel.repository.preferences.putBoolean("sortVideoOrder", true)
                    videoFragment3.viewModel.repository.preferences.putInt("audioSortBy", 2)
                    videoFragment3.viewModel.loadLibrary(mainActivity5)
                    // Analytics events are sent only outside the first session, and each event is
                    // flushed at once.
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_video_allow_click")
                        AppComponent.flush()
                    }
                    // Videos and audio are loaded again only when permission was granted.
                    mainActivity5.loadMediaLibrary()
                } else {
                    // A refusal loads nothing. It only logs the refusal event outside the first
                    // session.
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.logEvent("fo_video_dAllow_click")
                        AppComponent.flush()
                    }
                }
                return Unit
            }
            28 -> {
                val premiumFragment: PremiumFragment = first as PremiumFragment
                val rootView: View = second as View
                val activity3: MainActivity = i as MainActivity
                // Branch 28: the billing view model is marked as showing when the fragment is
                // either visible or added.
                if (premiumFragment.isVisible || premiumFragment.isAdded) {
                    premiumFragment.billingViewModel.isShowing = true
                    Log.e("PREMIUM_USE_CASE", "Premium Screen is Showing")
                }
                // This event is logged and flushed on every call, whatever the fragment's state.
                Analytics.tracker.logEvent("premium_screen_show2222222")
                AppComponent.flush()
                // The purchases are collected on the main dispatcher within the fragment's
                // lifecycleScope (SwitchCollector 3: a purchase ends the screen); it is cancelled
                // with the fragment.
                premiumFragment.lifecycleScope.launch(Dispatchers.Main) {
                    premiumFragment.settingsViewModel.purchasesView.collect(SwitchCollector(premiumFragment, 3))
                }
                // No setting in the tree keeps the premium screen open, so it can be closed.
                val allowClose = true
                if (allowClose) {
                    val onBackPressedDispatcher: OnBackPressedDispatcher? = activity3.onBackPressedDispatcher
                    if (onBackPressedDispatcher != null) {
                        // The back callback is bound to the view lifecycle, so it is removed with
                        // the view. This avoids stacking callbacks across view recreations.
                        onBackPressedDispatcher.addCallback(premiumFragment.viewLifecycleOwner, premiumFragment.backPressedCallback)
                    }
                    val binding2: PremiumBindingHolder? = premiumFragment.binding
                    if (binding2 != null) {
                        val closeButton: ImageView = binding2.closeButton
                        closeButton.visibility = 0
                        // A close tap goes through the back dispatcher, so it is handled like a
                        // system back press, including the fragment's own callback.
                        closeButton.setOnClickListener { activity3.onBackPressedDispatcher.onBackPressed() }
                    }
                } else {
                    val binding3: PremiumBindingHolder? = premiumFragment.binding
                    if (binding3 != null) {
                        binding3.closeButton.visibility = 8
                    }
                }
                // Each call replaces the fragment's state with a new AdReadyState built for this
                // activity.
                premiumFragment.premiumState = AdReadyState(activity3)
                if (allowClose) {
                    val adReadyState: AdReadyState? = premiumFragment.premiumState
                    if (adReadyState != null) {
                        // The current time and a true flag are saved under the state's keys.
                        // apply() writes them asynchronously, without blocking the main thread.
                        val edit2: SharedPreferences.Editor = (adReadyState.preferences as SharedPreferences).edit()
                        edit2.putLong(adReadyState.timestampKey as String, System.currentTimeMillis())
                        edit2.putBoolean(adReadyState.flagKey as String, true)
                        edit2.apply()
                    }
                }
                val binding4: PremiumBindingHolder? = premiumFragment.binding
                if (binding4 != null) {
                    // Each card and button gets its own listener: a card selects its plan (the
                    // plan-name branch below), the secondary button closes like the close button.
                    // A missing binding leaves all of them unset.
                    binding4.purchaseButton.setOnClickListener(ClickActionDispatcher(26, premiumFragment, activity3))
                }
                val binding5: PremiumBindingHolder? = premiumFragment.binding
                if (binding5 != null) {
                    // Each tap builds a new instance with id 29. That id has no branch of its own,
                    // so it reaches the plan-selection branch. The monthly card maps to "Gold",
                    // the yearly card to "Silver" and the lifetime card to "Bronze".
                    binding5.clMonthly.setOnClickListener { b(29, "Gold", premiumFragment).invoke(null) }
                }
                val binding6: PremiumBindingHolder? = premiumFragment.binding
                if (binding6 != null) {
                    binding6.clYearly.setOnClickListener { b(29, "Silver", premiumFragment).invoke(null) }
                }
                val binding7: PremiumBindingHolder? = premiumFragment.binding
                if (binding7 != null) {
                    binding7.clLifeTime.setOnClickListener { b(29, "Bronze", premiumFragment).invoke(null) }
                }
                val binding8: PremiumBindingHolder? = premiumFragment.binding
                if (binding8 != null) {
                    binding8.secondaryButton.setOnClickListener { activity3.onBackPressedDispatcher.onBackPressed() }
                }
                val binding9: PremiumBindingHolder? = premiumFragment.binding
                if (binding9 != null) {
                    // The purchase button's gradient always uses theme value 3, not the current
                    // theme.
                    ThemeUtils.setGradientBackground(binding9.purchaseButton, 3)
                }
                return Unit
            }
            else -> {
                // Plan selection: first must be the plan name as a String, and second the
                // PremiumFragment. This holds for every id without a branch of its own.
                val str2: String = first as String
                val premiumFragment2: PremiumFragment = second as PremiumFragment
                val iHashCode: Int = str2.hashCode()
                // The hash code picks a candidate plan, then equals confirms the exact name. Any
                // other string, including one with a matching hash, changes nothing.
                if (iHashCode != -1818443987) {
                    if (iHashCode != 2225280) {
                        if (iHashCode == 1998221754 && str2.equals("Bronze")) {
                            // selectedPlan is set even when the binding is null. Only the card
                            // backgrounds and padding then stay as they were.
                            premiumFragment2.selectedPlan = "Bronze"
                            val binding10: PremiumBindingHolder? = premiumFragment2.binding
                            if (binding10 != null) {
                                val clLifeTime: View = binding10.clLifeTime
                                binding10.clMonthly.setBackgroundResource(2131232193)
                                binding10.clYearly.setBackgroundResource(2131232193)
                                // The chosen card gets one background resource, and the other two
                                // cards get another one.
                                clLifeTime.setBackgroundResource(2131232192)
                                val padding: Int = dp(12)
                                // Only the chosen card gets the 12 dp padding. At a density of 2.0
                                // this is 24 px on every side.
                                clLifeTime.setPadding(padding, padding, padding, padding)
                            }
                        }
                    } else if (str2.equals("Gold")) {
                        premiumFragment2.selectedPlan = "Gold"
                        val binding12: PremiumBindingHolder? = premiumFragment2.binding
                        if (binding12 != null) {
                            val clMonthly: View = binding12.clMonthly
                            clMonthly.setBackgroundResource(2131232192)
                            val padding2: Int = dp(12)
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
                        val padding3: Int = dp(12)
                        clYearly.setPadding(padding3, padding3, padding3, padding3)
                        binding13.clLifeTime.setBackgroundResource(2131232193)
                    }
                }
                return Unit
            }
        }
    }

    // dp to px on the system display
    private fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()
}
