package app.dispatch

import android.view.View
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.ui.RecyclerTouchListener
import app.ui.SingleSpanSizeLookup

import kotlin.jvm.internal.Ref

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

import app.player.AudioPlayerFragment2
import app.player.CarouselScrollListener
import app.player.ControlsVisibilityCallback
import app.player.MenuClickListener
import app.player.PlayerControlClickListener
import app.player.PlayerStateCallback
import app.player.ReorderCallback
import app.player.SeekBarHandler
import app.player.ToggleClickListener
import analytics.Analytics
import app.ui.runWhenAttached

/**
 * A [Runnable] that runs one of a fixed set of small tasks, selected by [kind],
 * on [target] with [argument]: select a playlist (4), play the videos opened from another app (8) and set up the
 * audio player's views (18). (The other kinds were InMobi, ExoPlayer, Datadog, IronSource, Unity,
 * Vungle and yads lambdas that nothing here makes; ThemeFragment's kind 5, posted 200 ms after its
 * setup, has no body in the tree and does nothing.)
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Each branch casts target and argument to the types that branch expects, so a kind paired
     * with the wrong objects fails with ClassCastException only when run() executes.
     */
    override fun run() {
        when (kind) {
            4 -> {
                val fragment = target as PlayListFragment
                val name = argument as String
                // activity is null once the fragment is detached; the selection is then ignored.
                // The new playlist opens in the playlist screen, which shows the playlist named
                // by the view model's sortKey.
                val activity = fragment.activity
                if (activity != null) {
                    (activity as MainActivity).mainFragment?.let { mainFragment ->
                        mainFragment.viewModel.sortKey = name
                        mainFragment.runWhenAttached { MenuActionHandler(8).invoke(it) }
                    }
                }
                // Nothing follows the when, so this return only ends the branch early.
                return
            }

            8 -> {
                val category = target as MainFragment
                val fragments = argument as ArrayList<*>?
                // The videos opened from another app play from the first one.
                category.playVideoOnce(0, fragments)
                return
            }

            18 -> {
                val root = target as View?
                val f = argument as AudioPlayerFragment2

                // root must be non-null from here on; every later use of it is unchecked.
                root!!
                val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
                val queueLayoutParams = recyclerView?.layoutParams as? ConstraintLayout.LayoutParams
                val carouselLayoutParams = f.imageCarousel?.layoutParams as? ConstraintLayout.LayoutParams
                // Any exception while posting the layout work is caught and does not stop the
                // setup below.
                try {
                    val insets = androidx.navigation.internal.c(
                        f,
                        queueLayoutParams,
                        recyclerView,
                        root,
                        carouselLayoutParams,
                        5
                    )
                    f.runWhenAttached { insets.invoke(it) }
                } catch (e: Exception) {
                    Analytics.logError(e)
                }
                f.viewModel.repository.prefs.putBoolean("audioPlayerVisiable", true)
                f.viewModel.repository.prefs.putBoolean("checkYoutubeClicked", false)

                // This is one span, vertical and not reversed, so queue items stack in a single
                // column.
                val layoutManager =
                    GridLayoutManager(f.activity, 1, RecyclerView.VERTICAL, false)
                layoutManager.setSpanSizeLookup(SingleSpanSizeLookup())
                recyclerView?.layoutManager = layoutManager
                recyclerView?.adapter = f.playlistAdapter
                ItemTouchHelper(ReorderCallback(f))
                    .attachToRecyclerView(recyclerView)
                val playerSheet = root.findViewById<ConstraintLayout>(R.id.playlistBottomSheet)
                val sheetScrim = root.findViewById<View>(2131364109)
                // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's
                // layout params carry a BottomSheetBehavior.
                if (playerSheet != null) {
                    f.bottomSheet = BottomSheetBehavior.from(playerSheet)
                    playerSheet.isClickable = false
                    playerSheet.isFocusable = false
                    f.bottomSheet?.addBottomSheetCallback(
                        ControlsVisibilityCallback(playerSheet, f, sheetScrim, 0)
                    )
                }
                sheetScrim?.setOnClickListener(MenuClickListener(f, 5))
                // The controls, looked up by the ids the fragment binds them with: back, menu,
                // favourite, sleep timer and new playlist run through MenuClickListener; repeat,
                // play/pause, next and previous through PlayerControlClickListener.
                root.findViewById<View>(2131362818)?.setOnClickListener(MenuClickListener(f, 6))
                root.findViewById<View>(2131362822)?.setOnClickListener(MenuClickListener(f, 1))
                f.ivQueueIcon?.setOnClickListener(MenuClickListener(f, 8))
                f.ivSleepTimer?.setOnClickListener(MenuClickListener(f, 4))
                root.findViewById<View>(2131362071)?.setOnClickListener(MenuClickListener(f, 3))
                root.findViewById<View>(2131362811)?.setOnClickListener(PlayerControlClickListener(f, root, 0))
                f.fabPlay?.setOnClickListener(PlayerControlClickListener(f, root, 2))
                f.ivShareIcon?.setOnClickListener(PlayerControlClickListener(f, root, 3))
                root.findViewById<View>(2131362843)?.setOnClickListener(PlayerControlClickListener(f, root, 4))
                root.findViewById<View>(2131362650)?.setOnClickListener(PlayerControlClickListener(f, root, 5))
                // One BooleanRef is shared by the mute toggle and PlayerStateCallback, so a
                // change made by one is seen by the other.
                val muted = Ref.BooleanRef()
                root.findViewById<View>(2131362789)?.setOnClickListener(ToggleClickListener(0, muted, f))
                // The service is taken from the main fragment only when this fragment has none
                // yet. root.context must be a MainActivity, or the cast throws.
                if (f.floatingService == null) {
                    f.floatingService = (root.context as MainActivity).mainFragment?.floatingService
                }
                f.runWhenAttached(PlayerStateCallback(0, muted, f))
                root.findViewById<SeekBar>(2131363588)?.setOnSeekBarChangeListener(SeekBarHandler(f, root, 0))
                // A tap on a queue row plays that track (CarouselScrollListener.onSelected).
                recyclerView?.addOnItemTouchListener(RecyclerTouchListener(root.context, recyclerView, CarouselScrollListener(f)))
                // The player observers run after all listeners are attached.
                f.setupPlayerObservers()
            }

            else -> {}
        }
    }
}
