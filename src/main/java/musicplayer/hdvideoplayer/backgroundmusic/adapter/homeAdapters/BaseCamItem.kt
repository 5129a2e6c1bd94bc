/*
 * Base for list entries that report their own view type and bind themselves into a ViewHolder.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import androidx.recyclerview.widget.RecyclerView

abstract class BaseCamItem {
    abstract fun itemType(): Int
    abstract fun bind(holder: RecyclerView.ViewHolder, position: Int)

}
