/*
 * Backs a fixed list of 11 theme swatches and tracks which theme is selected. Rows are numbered
 * from 1, so onBindViewHolder passes position + 1 to ThemeViewHolder.setData. A tap comes back
 * through handleItemClick with that theme number. handleItemClick pushes the choice into the
 * owning ThemeFragment, then updateSelection stores it and rebinds every row so only the matching
 * swatch shows its check mark.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.theme

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mainboard.callbacks.ThemeFragment
import app.ui.ReviewGatingMarker
import app.ui.ThemeUtils
import musicplayer.hdvideoplayer.backgroundmusic.R

class ThemeAdatper(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onClickListener: ReviewGatingMarker? = null

    /**
     * Holds a theme number from 1 to 11, not a row position, so the default of 1 marks the first
     * row.
     */
    var currentThemeSelected: Int = 1

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(
        onClickListener: ReviewGatingMarker,
        selectedItem: Int
    ) {
        this.onClickListener = onClickListener
        this.currentThemeSelected = selectedItem
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder: ThemeViewHolder = holder as ThemeViewHolder

        viewHolder.setData(position + 1, currentThemeSelected, ::handleItemClick)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        return ThemeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_theme,
                parent,
                false
            )
        )
    }

    /**
     * Each row becomes its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelection(position: Int) {
        // Update the selected item and refresh all items
        currentThemeSelected = position
        notifyDataSetChanged()
    }

    /**
     * Receives the theme number, so a tap on position 2 gives 3. The listener must be a
     * ThemeFragment or the cast throws. The selection is stored even when no listener is set.
     */
    private fun handleItemClick(position: Int) {
        // Call the click listener
        onClickListener?.let { listener ->
            // The listener is the ThemeFragment; update its current theme
            val activity = listener as ThemeFragment
            activity.selectedTheme = position // Update selected theme in ThemeFragment
            activity.activity?.let { context ->
                val currentSelectedTheme = ThemeUtils.getMainThemeDrawableId(position, context)

                activity.binding?.themePreview?.setBackgroundResource(currentSelectedTheme)

                // Update gradientCard background
                activity.binding?.gradientCard?.setBackgroundResource(currentSelectedTheme)
            }

            activity.binding?.let { binding ->
                activity.smoothScrollToTheme(binding, position) // Smooth scroll
            }
        }
        updateSelection(position) // Update UI for the adapter
    }

    override fun getItemCount(): Int {
        return 11
    }
}
