/*
 * Behaves as one function object whose action is fixed by id at construction: it applies a theme
 * page to the artist fragment and its scroll list, closes the fragment with the keyboard hidden,
 * or takes a loaded artist list. The argument's type depends on id (an Int page, a MainActivity or
 * a nullable list) and is cast unchecked, so a mismatched argument throws ClassCastException. Each
 * branch writes into the shared fragment and binding.
 */
package app.mainboard.callbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.SearchResultsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import app.ui.hideKeyboard
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

// id selects the action: 0 theme change, 1 close, any other value list loaded.
class ArtistCallback(
    private val id: Int,
    private val binding: SearchResultsBinding,
    private val fragment: ArtistFragment,
) : (Any?) -> Unit {
    /**
     * The two-argument form always builds the theme-change variant (id 0), and it takes fragment
     * before binding.
     */
    constructor(fragment: ArtistFragment, binding: SearchResultsBinding) : this(0, binding, fragment)

    /**
     * The suppression covers the unchecked generic cast of data to ArrayList<Any>? in the list
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?) {
        when (id) {
            0 -> {
                val page = data as Int
                fragment.viewMode = page
                fragment.adapter.updateAdActionButtonWithThemeChange(page)

                if (binding.resultsList != null) {
                    val resultsList = binding.resultsList
                    resultsList.setBubbleColor(ThemeUtils.getThemeColor(page, resultsList.context))
                }

                if (binding.resultsList != null) {
                    val resultsList = binding.resultsList
                    resultsList.setHandleColor(ThemeUtils.getThemeColor(page, resultsList.context))
                }
            }

            1 -> {
                val activity = data as MainActivity
                val iconStart = binding.iconStart
                if (iconStart != null) {
                    iconStart.hideKeyboard()
                }
                fragment.closeOtherFragmentsAnimation(activity)
            }

            else -> {
                // A null or empty list shows topLayout and any other list hides it. The IO load is
                // launched in both cases; a list becomes the full and the filtered artists, then is
                // sorted.
                val artists = data as ArrayList<Any>?
                if (artists.isNullOrEmpty()) {
                    binding.topLayout.visibility = View.VISIBLE
                } else {
                    binding.topLayout.visibility = View.GONE
                }
                // The coroutine is tied to the fragment's lifecycleScope, so it is cancelled with
                // the fragment. Both fields are given the same list instance, so they alias until
                // a search replaces filteredArtists; only the sort is switched to Main.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    if (artists != null) {
                        fragment.artistItems = artists
                        fragment.filteredArtists = artists
                        withContext(Dispatchers.Main) {
                            with(fragment) { this@ArtistCallback.binding.sortArtistList(artists, isSortAscending) }
                        }
                    }
                }
            }
        }
    }
}
