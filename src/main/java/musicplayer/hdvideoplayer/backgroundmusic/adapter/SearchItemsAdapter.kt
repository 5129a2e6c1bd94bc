/*
 * Lists search strings in a RecyclerView with a single SearchItemsHolder row type. Each holder
 * gets its text, its index and the Fragment that setListDate stores along with the list.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.SearchItemsHolder

class SearchItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list = ArrayList<String>()
    var fragment: Fragment? = null
    override fun getItemCount(): Int {
        return list.size
    }
    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so holders are not reused
        // across positions, while onCreateViewHolder ignores the value and always builds the same
        // holder.
        return position
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemsHolder {
        return SearchItemsHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.search_item_holder,
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchItemsHolder).setData(list[position], position, fragment)
    }

    fun setListDate(mlist: List<String>, mainFragment: Fragment?) {
        list.clear()
        fragment = mainFragment
        list.addAll(mlist)
        notifyDataSetChanged()
    }
}
