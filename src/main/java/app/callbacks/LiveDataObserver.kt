/*
 * Takes each fetched song list and applies it to the fragment. It stores the list in tracks,
 * clears isAscending, hides both icons, shows either the content layout or the empty layout, and
 * passes the list to the adapter with the fragment's selectedIndex and list-view mode.
 * observerType 0 only displays the list. Any other value also sets isSelectedEnable and passes
 * true as setListDate's fourth argument. Null views are skipped.
 */
package app.callbacks

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.model2.SongsModel

class LiveDataObserver(
    private val listFragment: FrmClickFragment,
    private val primaryIcon: AppCompatImageView?,
    private val secondaryIcon: AppCompatImageView?,
    private val contentLayout: RelativeLayout?,
    private val emptyLayout: ConstraintLayout?,
    private val observerType: Int
) : Observer<MutableList<SongsModel>> {
    override fun onChanged(fetchedSongs: MutableList<SongsModel>) {
        when (observerType) {
            0 -> {
                listFragment.tracks = fetchedSongs
                // The flag is cleared before setListDate receives it, so every fresh list is
                // handed over with isAscending false, whatever ordering was in use before.
                listFragment.isAscending = false
                primaryIcon?.visibility = View.GONE
                secondaryIcon?.visibility = View.GONE
                // With zero songs, emptyLayout is shown and contentLayout hidden. The adapter
                // still receives the empty list, so the old rows are replaced.
                if (fetchedSongs.isNotEmpty()) {
                    contentLayout?.visibility = View.VISIBLE
                    emptyLayout?.visibility = View.GONE
                } else {
                    contentLayout?.visibility = View.GONE
                    emptyLayout?.visibility = View.VISIBLE
                }
                listFragment.adapter.setListDate(
                    fetchedSongs,
                    listFragment.isAscending,
                    listFragment,
                    selectedIndex = listFragment.selectedIndex,
                    layoutMode = listFragment.getViewModel().isListView
                )

            }
            else -> {
                listFragment.tracks = fetchedSongs
                listFragment.isAscending = false
                primaryIcon?.visibility = View.GONE
                secondaryIcon?.visibility = View.GONE
                if (fetchedSongs.isNotEmpty()) {
                    contentLayout?.visibility = View.VISIBLE
                    emptyLayout?.visibility = View.GONE
                } else {
                    contentLayout?.visibility = View.GONE
                    emptyLayout?.visibility = View.VISIBLE
                }
                // This branch differs from type 0 only in setting this flag before the adapter
                // call and in the extra true argument.
                listFragment.isSelectedEnable = true
                listFragment.adapter.setListDate(
                    fetchedSongs,
                    listFragment.isAscending,
                    listFragment,
                    true,
                    selectedIndex = listFragment.selectedIndex,
                    layoutMode = listFragment.getViewModel().isListView
                )
            }
        }
    }
}
