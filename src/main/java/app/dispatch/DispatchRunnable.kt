package app.dispatch

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.applovin.impl.v8_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.ui.RecyclerTouchListener

import kotlin.jvm.internal.Ref

import listeners.SeekArcListener

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

import player.PlayPauseClickListener
import player.PlayStateTask
import player.PlayerClickListener
import player.PlayerFragment
import player.PlayerRootClickListener
import player.PlayerSeekBarListener
import player.PlayerSheetCallback
import player.QueueItemClickListener
import player.QueueSpanSizeLookup
import analytics.Analytics
import app.main.callbacks.MainFragmentAction
import app.ui.runWhenAttached

/**
 * A [Runnable] that runs one of a fixed set of small tasks, selected by [kind],
 * on [target] with [argument]: select a playlist (4), refresh the main fragment (8) and set up the
 * player fragment's views (18). (The other kinds were InMobi, ExoPlayer, Datadog, IronSource, Unity,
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
                val activity = fragment.activity
                if (activity != null) {
                    (activity as MainActivity).mainFragment?.onPlaylistSelected(name)
                }
                // Nothing follows the when, so this return only ends the branch early.
                return
            }

            8 -> {
                val category = target as MainFragment
                val fragments = argument as ArrayList<*>?
                category.runWhenAttached(MainFragmentAction(9, category, fragments))
                return
            }

            18 -> {
                val root = target as View?
                val f = argument as PlayerFragment

                val recyclerView =
                    if (root != null) root.findViewById<RecyclerView>(R.id.recyclerView) else null
                // root must be non-null from here on; every later use of it is unchecked.
                f.carousel = root!!.findViewById(R.id.playerNavigationView)
                val isNavBarVisiable: Boolean =
                    f.settings().preferences.store.getBoolean("playerNavButtons")
                // The first run turns the setting on and shows the buttons. After that the
                // preference is always true, so this block is skipped.
                if (!isNavBarVisiable) {
                    f.settings().preferences.putBoolean("playerNavButtons", true)
                    if (f.carousel != null) f.carousel?.setShowNavigationButtons(true)
                }

                val nestedScrollViewLayoutParams =
                    f.nestedScrollView?.layoutParams as? ConstraintLayout.LayoutParams
                val surfaceLayoutParams =
                    f.surfaceView?.layoutParams as? ConstraintLayout.LayoutParams
                // Any exception while posting the layout work is caught and does not stop the
                // setup below.
                try {
                    f.runWhenAttached(
                        androidx.navigation.internal.c(
                            f,
                            nestedScrollViewLayoutParams,
                            recyclerView,
                            root,
                            surfaceLayoutParams,
                            5
                        )
                    )
                } catch (e: Exception) {
                    Analytics.logError(e)
                }
                f.settings().preferences.putBoolean("audioPlayerVisiable", true)
                f.settings().preferences.putBoolean("checkYoutubeClicked", false)

                // This is one span, vertical and not reversed, so queue items stack in a single
                // column.
                val layoutManager =
                    GridLayoutManager(f.activity, 1, RecyclerView.VERTICAL, false)
                layoutManager.setSpanSizeLookup(QueueSpanSizeLookup())
                recyclerView?.layoutManager = layoutManager
                ItemTouchHelper(f.itemTouchCallback)
                    .attachToRecyclerView(recyclerView)
                val playerSheet = root.findViewById<ConstraintLayout>(
                    R.id.playerSheetConstraint
                )
                val sheetScrim = root.findViewById<View>(R.id.playerSheetScrim)
                // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's
                // layout params carry a BottomSheetBehavior.
                f.bottomSheetBehavior = BottomSheetBehavior.from(playerSheet)
                playerSheet.isClickable = false
                playerSheet.isFocusable = false
                if (f.bottomSheetBehavior != null) f.bottomSheetBehavior!!.addBottomSheetCallback(
                    PlayerSheetCallback(playerSheet, f, sheetScrim, 0)
                )
                sheetScrim?.setOnClickListener(
                    PlayerClickListener(f, 5)
                )
                if (f.surfaceView != null) f.surfaceView!!.setOnClickListener(PlayerClickListener(f, 6))
                if (f.optionsButton != null) f.optionsButton!!.setOnClickListener(PlayerRootClickListener(f, root, 1))
                if (f.shareButton != null) f.shareButton!!.setOnClickListener(PlayerRootClickListener(f, root, 2))
                if (f.equalizerButton != null) f.equalizerButton!!.setOnClickListener(PlayerRootClickListener(f, root, 3))
                if (f.timerButton != null) f.timerButton!!.setOnClickListener(PlayerRootClickListener(f, root, 4))
                if (f.speedButton != null) f.speedButton!!.setOnClickListener(PlayerRootClickListener(f, root, 5))
                if (f.repeatButton != null) f.repeatButton!!.setOnClickListener(PlayerClickListener(f, 7))
                val playerShuffel = root.findViewById<ImageView>(R.id.playerShuffel)
                if (playerShuffel != null) playerShuffel.setOnClickListener(PlayerClickListener(f, 8))
                if (f.addToPlaylistButton != null) f.addToPlaylistButton!!.setOnClickListener(PlayerRootClickListener(f, root, 0))
                if (f.queueButton != null) f.queueButton!!.setOnClickListener(v8_2(7, f, root, playerSheet, recyclerView))
                if (f.backButton != null) f.backButton!!.setOnClickListener(PlayerClickListener(f, 0))
                if (f.previousButton != null) f.previousButton!!.setOnClickListener(PlayerClickListener(f, 1))
                if (f.nextButton != null) f.nextButton!!.setOnClickListener(PlayerClickListener(f, 2))
                if (f.rewindButton != null) f.rewindButton!!.setOnClickListener(PlayerClickListener(f, 3))
                if (f.forwardButton != null) f.forwardButton!!.setOnClickListener(PlayerClickListener(f, 4))
                // One BooleanRef is shared by both play/pause listeners and PlayStateTask, so a
                // change made by one is seen by the others.
                val isPlaying = Ref.BooleanRef()
                // This starting value is always overwritten below, before PlayStateTask is posted.
                isPlaying.element = true
                if (f.playPauseButton != null) f.playPauseButton!!.setOnClickListener(
                    PlayPauseClickListener(0, isPlaying, f)
                )
                if (f.miniPlayPauseButton != null) f.miniPlayPauseButton!!.setOnClickListener(
                    PlayPauseClickListener(1, isPlaying, f)
                )
                // The service is taken from the main fragment only when this fragment has none
                // yet. root.context must be a MainActivity, or the cast throws.
                if (f.floatingService == null) {
                    f.floatingService = (root.context as MainActivity).mainFragment?.floatingService
                }
                // The icons and the shared flag are set to match the service. A missing service
                // counts as not playing.
                if (f.floatingService != null && f.floatingService!!.isPlaying) {
                    if (f.playPauseButton != null) f.playPauseButton!!.setImageResource(R.drawable.pause_custom_thumb)
                    if (f.miniPlayPauseButton != null) f.miniPlayPauseButton!!.setImageResource(R.drawable.pause_custom_thumb_new)
                    isPlaying.element = true
                } else {
                    isPlaying.element = false
                    if (f.playPauseButton != null) f.playPauseButton!!.setImageResource(R.drawable.play_custom_thumb)
                    if (f.miniPlayPauseButton != null) f.miniPlayPauseButton!!.setImageResource(R.drawable.play_custom_thumb_new)
                }
                f.runWhenAttached(PlayStateTask(0, isPlaying, f))
                if (f.seekBar != null) f.seekBar!!.setOnSeekBarChangeListener(PlayerSeekBarListener(f, root, 0))
                if (f.seekArc != null) f.seekArc!!.setOnSeekArcChangeListener(SeekArcListener(4, f, root))
                if (recyclerView != null) {
                    val activity = f.activity
                    val itemClickListener = QueueItemClickListener(f)
                    recyclerView.addOnItemTouchListener(
                        RecyclerTouchListener(
                            activity!!,
                            recyclerView,
                            itemClickListener
                        )
                    )
                }
                // bindViews runs after all listeners are attached.
                f.bindViews(root)
                if (f.fullScreenView != null) {
                    val fullScreenView: View = f.fullScreenView!!
                    // The raised elevation together with bringToFront makes the full-screen view
                    // draw above its siblings.
                    fullScreenView.elevation = 12f
                    fullScreenView.bringToFront()
                }
            }

            else -> {}
        }
    }
}
