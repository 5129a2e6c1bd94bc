package app.mainboard.callbacks

import android.view.View
import app.binding.SearchResultsBinding
import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import app.ui.hideKeyboard
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

// kind selects the action: 0 theme change, 1 close, any other value album list loaded.
class SortStateObserver(
    private val kind: Int,
    private val binding: SearchResultsBinding,
    private val fragment: AlbumFragment,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val page = data as Int
                fragment.adapter.updateAdActionButtonWithThemeChange(page)
                val resultsList = binding.resultsList
                resultsList.setBubbleColor(ThemeUtils.getThemeColor(page, resultsList.context))
                resultsList.setHandleColor(ThemeUtils.getThemeColor(page, resultsList.context))
            }
            1 -> {
                // The keyboard is hidden before the close animation starts.
                binding.iconStart.hideKeyboard()
                fragment.closeOtherFragmentsAnimation(data as MainActivity)
            }
            else -> {
                // A null or empty list shows topLayout; a list is kept whole and filtered, then sorted.
                val albums = data as ArrayList<Any>?
                binding.topLayout.visibility = if (albums.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (albums != null) {
                    fragment.albumItems = albums
                    fragment.filteredAlbums = albums
                    with(fragment) { this@SortStateObserver.binding.sortAlbumList(albums, isSortAscending) }
                }
            }
        }
    }
}
