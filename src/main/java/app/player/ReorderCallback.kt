/*
 * Lets the user drag playlist rows in AudioPlayerFragment2 to reorder the queue. Each move swaps
 * the entries in the floating service's playBucket and in the carousel's data list, then notifies
 * both adapters. onSelectedChanged fades and tints the row while it is dragged. clearView restores
 * the row and saves the new order together with the service's current index.
 */
package app.player

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R

class ReorderCallback(
    val owner: AudioPlayerFragment2
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
    0
) {

    /**
     * Runs once when a drag ends, restoring the item's look. The queue is therefore saved once per
     * gesture rather than on every step in onMove.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.scaleY = 1.0f
        viewHolder.itemView.alpha = 1.0f
        val constraintLayout = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.item_layout)
        // The colour is looked up through requireActivity, which throws if the drag ends after the
        // fragment is detached.
        constraintLayout?.setBackgroundColor(
            ContextCompat.getColor(
                owner.requireActivity(),
                android.R.color.transparent
            )
        )
        // The reordered queue is saved off the main thread.
        val svc = owner.floatingService ?: return
        CoroutineScope(Dispatchers.IO).launch {
            owner.viewModel.repository.savePlaybackState(svc.playBucket, svc.currentIndex)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Each call swaps only the two given positions. When the row passes its neighbours one by
        // one, a drag from 2 to 4 becomes the swaps 2↔3 and then 3↔4.
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // The positions are also stored on the fragment as lastOrientation and themeIndex, and the
        // carousel swap below reads them back.
        owner.lastOrientation = from
        owner.themeIndex = to
        val svc = owner.floatingService
        if (svc != null) {
            val bucket = svc.playBucket
            if (bucket != null) {
                Collections.swap(bucket, from, to)
            }
        }
        val carousel = owner.imageCarousel
        if (carousel != null) {
            val ca = carousel.adapter
            if (ca != null) {
                val list = ca.dataList
                if (list != null) {
                    Collections.swap(list, owner.lastOrientation, owner.themeIndex)
                }
            }
        }
        val carousel2 = owner.imageCarousel
        if (carousel2 != null) {
            val ca = carousel2.adapter
            ca?.notifyItemMoved(from, to)
        }
        owner.playlistAdapter.notifyItemMoved(from, to)
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the row
        // at its new position.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // scaleY stays at 1.0, so only the alpha of 0.9 and the tint mark the dragged row;
            // clearView undoes both.
            viewHolder?.itemView?.scaleY = 1.0f
            viewHolder?.itemView?.alpha = 0.9f
            val container = viewHolder?.itemView?.findViewById<ConstraintLayout>(R.id.item_layout)
            container?.setBackgroundColor(
                ContextCompat.getColor(owner.requireActivity(), R.color.seek_bar_color)
            )
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
