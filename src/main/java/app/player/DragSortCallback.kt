/*
 * Reorders the playlist by dragging rows. Each move step swaps the same two positions in the
 * service's play bucket and in the carousel adapter's list, then notifies both adapters so index i
 * refers to the same song everywhere. While a row is dragged it is highlighted, and clearView
 * resets it. After the drop, the service is asked to find the playing song's index again. Swiping
 * does nothing because no swipe directions are passed.
 */
package app.player

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R

class DragSortCallback(private val fragment: AudioPlayerFragment) : ItemTouchHelper.SimpleCallback(51, 0) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        fragment.lastProgress = fromPosition
        fragment.lastPosition = toPosition
        // ItemTouchHelper calls onMove once per step, so a longer drag becomes a chain of
        // neighbour swaps. For example, dragging row 2 up one row gives from 2 and to 1, and
        // elements 2 and 1 swap in both lists. The !! throws if the service or the bucket is null.
        java.util.Collections.swap(fragment.floatingService?.playBucket!!, fragment.lastProgress, fragment.lastPosition)
        java.util.Collections.swap(fragment.imageCarousel?.adapter?.dataList!!, fragment.lastProgress, fragment.lastPosition)
        fragment.imageCarousel?.adapter?.notifyItemMoved(fromPosition, toPosition)
        fragment.playlistAdapter.notifyItemMoved(fromPosition, toPosition)
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only action state 2 gets the highlight. The call that ends a drag passes a null holder,
        // and the safe calls skip it.
        if (actionState == 2) {
            viewHolder?.itemView?.scaleY = 1.0f
            viewHolder?.itemView?.alpha = 0.9f
            viewHolder?.itemView?.findViewById<ConstraintLayout>(R.id.root_layout)?.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.colorPrimary))
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.scaleY = 1.0f
        viewHolder.itemView.alpha = 1.0f
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.root_layout)?.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), android.R.color.transparent))
        // The drop may have shifted the playing song, so its index is looked up again by file
        // path. The !! throws if playbackHolder or its path is null.
        fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.floatingService?.findSongIndex(fragment.playbackHolder?.filePath!!, FragmentCallback(fragment, 5)) }
    }
}
