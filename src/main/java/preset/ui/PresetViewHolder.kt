/*
 * Holds the views a preset row binds to: the root view, the name text and the container that takes
 * the gradient.
 */
package preset.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R

class PresetViewHolder(itemViewGroup: View) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(itemViewGroup) {

    companion object {
        @JvmField
        val viewType = 0
    }

    val itemContainer: View = itemView
    /**
     * These lookups run once per holder, so each bind reuses the stored references.
     */
    val titleText: TextView = itemView.findViewById(R.id.txt_preset_name)
    val presetContainer: LinearLayout = itemView.findViewById(R.id.presetContainer)


}
