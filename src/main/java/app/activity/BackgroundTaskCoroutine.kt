/*
 * Runs one of several tasks, picked by kind, as a suspend lambda that is invoked with a coroutine
 * scope. invoke first stores that scope in target for kinds 3 and 4, then calls run, which casts
 * target and argument to the types its branch needs. The branches cover showing the drive-mode
 * player, running a blocking block interruptibly, launching an album list update on the main
 * dispatcher, hiding a progress bar and re-sorting videos, and copying favourite flags into the
 * floating service's play bucket. Any other kind makes run throw IllegalStateException.
 */
package app.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.callbacks.AlbumClickFragment
import app.model2.SongsModel
import app.ui.addFragmentWithTransition
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.b
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlin.coroutines.Continuation
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class BackgroundTaskCoroutine(var target: Any?, val argument: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {

    // For kinds 3 and 4 the target is set afterwards to the coroutine scope the task runs in.
    // The callers pass the coroutine's continuation slot, always null here.
    constructor(argument: Any?, continuation: Continuation<*>?, kind: Int) : this(null, argument, kind)

    /**
     * The continuation argument is dropped; only target, argument and kind are kept.
     */
    constructor(target: Any?, argument: Any?, continuation: Continuation<*>?, kind: Int) : this(target, argument, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // This must happen before run, because the kind 4 branch casts target to CoroutineScope
        // and would fail on any other value.
        if (kind == 3 || kind == 4) target = scope
        run()
    }

    /**
     * Returns the block's result for kind 3 and Unit for every other handled kind.
     */
    suspend fun run(): Any? {
        when (kind) {
            0 -> {
                val activity = argument as MainActivity
                // A non-null target makes kind 0 do nothing.
                if (target == null) {
                    val binding = activity.binding
                    if (binding != null) {
                        // When binding is null the container step is skipped, but the fragment is
                        // still added.
                        val container = binding.playerContainer as FrameLayout
                        container.visibility = View.VISIBLE
                    }
                    val driveModePlayer = activity.driveModePlayer
                    // The !! throws a NullPointerException if driveModePlayer was never set.
                    activity.addFragmentWithTransition(0x7F0A0914, driveModePlayer!!, false, "driveModePlayer", "openDriveModePlayer")
                }
            }
            3 -> {
                val block = argument as b

                // Runs the block in the caller's coroutine context; cancelling the coroutine
                // interrupts the thread while the block blocks.
                return runInterruptible { block.invoke() }
            }
            4 -> {
                val scope = target as CoroutineScope
                val fragment = argument as AlbumClickFragment

                // Only starts handing the album's tracks to the adapter on the main dispatcher and
                // returns at once; it does not wait for it. A null album name is shown as
                // "No Name Found".
                scope.launch(Dispatchers.Main) {
                    fragment.adapter.setListDate(
                        "album", fragment.albumName ?: "No Name Found", fragment.albumTracks, null,
                        fragment.viewModel.isPremium, fragment.selectedAlbumIndex
                    )
                }
            }
            // A null progress bar is allowed; then only the sort runs.
            5 -> {
                (target as ProgressBar?)?.visibility = View.GONE
                val fragment = argument as VideoFragment
                // Reapplies the fragment's current sort field and direction.
                fragment.applySort(fragment.sortBy, fragment.sortAscending)
            }
            7 -> {
                val ls = target as List<SongsModel>
                // Every song is checked against the whole bucket, so the work is songs × bucket
                // entries.
                if (ls.isNotEmpty()) {
                    for (data in ls) {
                        for (playBucket in (argument as FloatingLayoutService).playBucket) {
                            // The paths are compared case-sensitively, and only entries not yet
                            // marked favourite are changed, so a true flag is never cleared.
                            // Example: an entry with false and a song at the same path with true
                            // becomes true. The !! throws if an entry's flag is null.
                            if (playBucket.imagePath.equals(data.filePath, false) && !playBucket.favrtSong!!) {
                                playBucket.favrtSong = data.favrtSong
                            }
                        }
                    }
                }
            }
            else -> error("no case for kind $kind")
        }
        return Unit
    }

}
