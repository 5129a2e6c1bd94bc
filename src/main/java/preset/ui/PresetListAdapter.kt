/*
 * Shows Setting items as preset rows and gives enabled rows a gradient chosen by selectedIndex.
 * setListDate replaces both the list and the index, then redraws every row.
 */
package preset.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.Setting
import app.ui.ThemeUtils

class PresetListAdapter : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    private val items = arrayListOf<Setting>()
    /**
     * Passed to ThemeUtils as the gradient choice; it stays 1 until setListDate gives it another
     * value.
     */
    private var selectedIndex = 1

    override fun getItemCount() = items.size

    /**
     * Returning the position gives each row its own view type, so a pooled holder is only reused
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return PresetViewHolder(LayoutInflater.from(parent.context).inflate(2131558700, parent, false))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PresetViewHolder) {
            val currentItem = items[position]
            titleText.text = currentItem.name
            // enabled is nullable, and the !! operator throws if it is null.
            if (currentItem.enabled!!) {
                ThemeUtils.setGradientBackground(presetContainer, selectedIndex)
                titleText.setTextColor(itemContainer.context.resources.getColor(android.R.color.white))
            } else {
                // Clearing the background stops a reused row from keeping an earlier gradient.
                presetContainer.background = null
                titleText.setTextColor(itemContainer.context.resources.getColor(android.R.color.white))
            }

            presetContainer.setOnClickListener {
            }
        }
    }

    /**
     * addAll copies the entries, so later changes to mlist do not show until this method is called
     * again.
     */
    fun setListDate(mlist: List<Setting>, mlogo: Int) {
        items.clear()
        Log.e("TAG", "setListDateItems: $mlogo")
        selectedIndex = mlogo
        items.addAll(mlist)
        notifyDataSetChanged()
    }

}
