/*
 * Turns one of several UI callbacks into a single one-argument function. The constructor fixes the
 * mode b along with five untyped slots, c to g, and each branch casts those slots to the views or
 * objects it needs. Callers build an instance with a mode and its values, then hand it to code
 * that invokes it once per event with a single value: insets for the paywall and player layouts,
 * playlist rows, or a video list. The branches share no state with each other; each one writes
 * directly into the fragment and views it captured.
 */
package androidx.navigation.internal

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FrmClickFragment
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import app.model2.PlaylistModel
import app.model2.SongsModel
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallEventListener
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallFragment
import app.player.AudioPlayerFragment2
import app.ui.runWhenAttached
import analytics.Analytics
import com.adapty.ui.AdaptyPaywallInsets

/**
 * Shared callback whose behaviour is selected by [b]; [c] to [g] hold the captured values.
 */
public class c
 : Function1<Any?, Any?> {
    // Slot c holds something different in each mode: the paywall view in mode 1, a layout in mode
    // 3, the video fragment in mode 4 and the audio player fragment otherwise; d to g vary by mode
    // in the same way.
    public final val c: Any?

    public final val d: Any?

    public final val e: Any?

    public final val f: Any?

    public final val g: Any?

    public final val b: Int

    // The values are stored as given, with no checks, so a slot of the wrong type for the chosen
    // mode only fails as a cast error when invoke runs.
    public constructor(c: Any?, d: Any?, e: Any?, f: Any?, g: Any?, b: Int) {
        this.c = c
        this.d = d
        this.e = e
        this.f = f
        this.g = g
        this.b = b
    }

    // Modes 1, 3 and 4 are matched explicitly, and every other value of b runs the inset branch;
    // all return Unit. (Modes 0 and 2 were navigation and Adapty UI lambdas that nothing here
    // makes.)
    public override fun invoke(input: Any?): Any? {
        var mode: Int = this.b
        when (mode) {
            1 -> {
                // Mode 1 expects d to g to be the localized configuration, the paywall fragment,
                // its event listener and the paywall, with the insets object as the input.
                val localizedConfiguration: AdaptyUI.LocalizedViewConfiguration = this.d as AdaptyUI.LocalizedViewConfiguration
                val paywall: PaywallFragment = this.e as PaywallFragment
                val eventListener: PaywallEventListener = this.f as PaywallEventListener
                val adaptyPaywall: AdaptyPaywall = this.g as AdaptyPaywall
                // Only the top and bottom insets reach the paywall view; the left and right values
                // are dropped.
                val paywallInsets: Insets = input as Insets
                val companion: PaywallFragment.Companion = PaywallFragment.Companion
                (this.c as AdaptyPaywallView).showPaywall(localizedConfiguration, paywall.products, eventListener, AdaptyPaywallInsets.of(paywallInsets.top, paywallInsets.bottom))
                // A paywall with a null name is reported as default_paywall, while the variation
                // id passes through unchanged.
                val str: String = adaptyPaywall.name ?: "default_paywall"
                val str2: String = adaptyPaywall.variationId
                var str3: String = paywall.fromScreen
                // An empty source screen is reported as direct: fromScreen "" becomes "direct",
                // while "settings" stays "settings".
                if (str3.length == 0) {
                    str3 = "direct"
                }
                // The view event is recorded only after showPaywall has returned, using the
                // fragment's context.
                TalneviaEventTracker.trackPaywallView(str, str2, "paywall", str3, paywall.requireContext())
                return Unit
            }
            3 -> {
                // In mode 3 the three layouts and the button may be null and are then skipped; the
                // fragment slot f must not be null.
                val constraintLayout: ConstraintLayout? = this.c as ConstraintLayout?
                val constraintLayout2: ConstraintLayout? = this.d as ConstraintLayout?
                val button: Button? = this.e as Button?
                val frmClickFragment: FrmClickFragment = this.f as FrmClickFragment
                val relativeLayout: RelativeLayout? = this.g as RelativeLayout?
                // The playlist's rows, or its one row when a single row is observed.
                val list: List<PlaylistModel>? = if (input is PlaylistModel) listOf(input) else input as List<PlaylistModel>?
                if (constraintLayout != null) {
                    // The first layout is hidden whatever the input holds.
                    constraintLayout.visibility = View.GONE
                }
                // With at least one row, the second layout hides and the button shows; a null or
                // empty list does the reverse.
                if (!list.isNullOrEmpty()) {
                    if (constraintLayout2 != null) {
                        constraintLayout2.visibility = View.GONE
                    }
                    if (button != null) {
                        button.visibility = View.VISIBLE
                    }
                } else {
                    if (constraintLayout2 != null) {
                        constraintLayout2.visibility = View.VISIBLE
                    }
                    if (button != null) {
                        button.visibility = View.GONE
                    }
                }
                // Sorting is reset to ascending with the header shown, and folderName takes the
                // view model's sortKey; the empty branch passes these values to setListDate.
                frmClickFragment.isAscending = true
                frmClickFragment.showHeader = true
                frmClickFragment.folderName = frmClickFragment.viewModel.sortKey
                if (!list.isNullOrEmpty()) {
                    if (relativeLayout != null) {
                        relativeLayout.visibility = View.VISIBLE
                    }
                    list.size
                    Analytics.logInfo()
                    // Each playlist row becomes a SongsModel carrying the same seven fields, in
                    // list order, so three rows give three songs.
                    val arrayList: ArrayList<SongsModel> = ArrayList<SongsModel>()
                    arrayList.clear()
                    for (model: PlaylistModel in list) {
                        arrayList.add(SongsModel(id = model.id, songName = model.songName, filePath = model.filePath, favrtSong = model.favrtSong, songAlbum = model.songAlbum, songType = model.songType, albumArtUrl = model.albumArtUrl))
                    }
                    // tracks and submitTracks receive the same list object.
                    frmClickFragment.tracks = arrayList
                    frmClickFragment.submitTracks(arrayList)
                } else {
                    list?.size
                    Analytics.logInfo()
                    if (relativeLayout != null) {
                        relativeLayout.visibility = View.GONE
                    }
                    // A null or empty input still resets tracks to a new empty list and refreshes
                    // the adapter directly; hostFragment must be non-null here or the !! throws.
                    val arrayList2: ArrayList<SongsModel> = ArrayList<SongsModel>()
                    frmClickFragment.tracks = arrayList2
                    frmClickFragment.adapter.setListDate(arrayList2, frmClickFragment.isAscending, frmClickFragment.hostFragment!!, frmClickFragment.showHeader, frmClickFragment.folderName, frmClickFragment.selectedIndex, frmClickFragment.viewModel.isListView)
                }
                return Unit
            }
            4 -> {
                // Mode 4 needs all five slots to be non-null: d is the layout shown with the list,
                // while f and the text view e are shown when the list is empty.
                val videoFragment: VideoFragment = this.c as VideoFragment
                val constraintLayout3: ConstraintLayout = this.d as ConstraintLayout
                val textView: TextView = this.e as TextView
                val constraintLayout4: ConstraintLayout = this.f as ConstraintLayout
                val progressBar: ProgressBar = this.g as ProgressBar
                // Anything but a list of videos counts as an empty list.
                val arrayList3: ArrayList<*> = input as? ArrayList<*> ?: ArrayList<Any?>()
                // The UI update waits until the fragment is attached: the progress bar goes, then
                // either the list (sorted as last chosen) or the empty layout shows.
                videoFragment.runWhenAttached {
                    progressBar.visibility = View.GONE
                    if (arrayList3.isEmpty()) {
                        constraintLayout3.visibility = View.GONE
                        constraintLayout4.visibility = View.VISIBLE
                        textView.visibility = View.VISIBLE
                    } else {
                        constraintLayout4.visibility = View.GONE
                        textView.visibility = View.GONE
                        constraintLayout3.visibility = View.VISIBLE
                        // videos gets a copy of the input list, so later changes to the caller's
                        // list do not reach the fragment.
                        videoFragment.videos = ArrayList<Any?>(arrayList3)
                        videoFragment.applySort(videoFragment.sortBy, videoFragment.sortAscending)
                    }
                }
                return Unit
            }
            else -> {
                // This branch applies the view model's insets (errorData holds the bottom one,
                // loadingData the top one). The layout params and the RecyclerView may be null,
                // but the fragment and the view must not be.
                val audioPlayerFragment2: AudioPlayerFragment2 = this.c as AudioPlayerFragment2
                // Slots d and g are cast to ConstraintLayout.LayoutParams, so layout params of any
                // other class fail the cast, even though only margin fields are written.
                val marginLayoutParams1: ViewGroup.MarginLayoutParams? = this.d as ConstraintLayout.LayoutParams?
                val recyclerView: RecyclerView? = this.e as RecyclerView?
                val view: View = this.f as View
                val marginLayoutParams2: ViewGroup.MarginLayoutParams? = this.g as ConstraintLayout.LayoutParams?
                var bottomInset: Int = 0
                // A missing value leaves the inset at 0: null gives a margin of 5 and padding of
                // 0, while 24 gives a margin of 29 and padding of 24.
                val value: Int? = audioPlayerFragment2.viewModel.errorData.value as Int?
                if (value != null) {
                    bottomInset = value
                }
                if (marginLayoutParams1 != null) {
                    marginLayoutParams1.bottomMargin = bottomInset + 5
                }
                if (recyclerView != null) {
                    // Only the bottom padding carries the inset; the other three sides are set to
                    // 0 whatever they were before.
                    recyclerView.setPadding(0, 0, 0, bottomInset)
                }
                Analytics.logInfo()
                // requestLayout makes the changed params take effect; it runs once after the
                // bottom values change and again after the top.
                view.requestLayout()
                val value2: Int? = audioPlayerFragment2.viewModel.loadingData.value as Int?
                var topInset: Int = 0
                if (value2 != null) {
                    topInset = value2
                }
                if (marginLayoutParams2 != null) {
                    // The top margin equals the inset exactly, without the extra 5 added at the
                    // bottom.
                    marginLayoutParams2.topMargin = topInset
                }
                Analytics.logInfo()
                view.requestLayout()
                return Unit
            }
        }
    }
}
