/*
 * Lists language options, binding each row through LanguagesHolder with one shared ColorStateList.
 * setListDate swaps in the list, the colors and a first-time flag, then redraws. The flag picks
 * between two row layouts when holders are created.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.LanguageOption
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.LanguagesHolder
import util.ViewInflater

class LanguagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    var list: ArrayList<LanguageOption> = arrayListOf()
    var isFirstTimeView: Boolean = false
    var colorStateList: ColorStateList? = null
    override fun getItemCount(): Int = list.size

    /**
     * Each position is its own view type, so holders are never shared between positions.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LanguagesHolder).setData(list[position], colorStateList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(
        mlist: ArrayList<LanguageOption>,
        colorStateList: ColorStateList,
        firstTimeView: Boolean = false
    ) {
        this.isFirstTimeView = firstTimeView
        // Keeps the caller's list object rather than a copy, so the caller must follow any later
        // change to it with a notify.
        this.list = mlist
        this.colorStateList = colorStateList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguagesHolder {
        // The flag is read only when a holder is created; binding ignores it.
        val view = if (!isFirstTimeView) {
            ViewInflater.inflate(
                parent,
                R.layout.item_language_list,
                parent, false
            )
        } else {
            ViewInflater.inflate(
                parent,
                R.layout.item_first_language_list,
                parent, false
            )
        }
        return LanguagesHolder(view)
    }
}
