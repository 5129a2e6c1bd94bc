/*
 * Binds one search suggestion string into a row. When the row is tapped it hides the keyboard and
 * sends that text as a submitted query to the search view inside the hosting MusicHomeFragment.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.hideKeyboard
import adholder.MusicHomeFragment
import musicplayer.hdvideoplayer.backgroundmusic.R

class SearchItemsHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {
    val tvSearchItems: TextView = itemViewGroup.findViewById(R.id.tvSearchItems)
    val llSearchItemsClick: View = itemViewGroup.findViewById(R.id.llSearchItemsClick)

    fun setData(model: String, position: Int, fragment: Fragment?) {
        tvSearchItems.text = model
        llSearchItemsClick.setOnClickListener {
            tvSearchItems.hideKeyboard()
            if (fragment is MusicHomeFragment) {
                val searchView = fragment.view?.findViewById<SearchView>(R.id.search_view_2)
                if (searchView != null) {
                    // Passing true submits the query, so the search view's listener runs the
                    // search immediately. Nothing happens when the fragment is another type or its
                    // view is gone.
                    searchView.setQuery(tvSearchItems.text.toString(), true)
                }
            }
        }
    }
}
