/*
 * Each list row reports its view type and binds itself to a holder.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseCamItem {
    abstract fun itemType(): Int
    abstract fun bind(holder: RecyclerView.ViewHolder, position: Int)
}
