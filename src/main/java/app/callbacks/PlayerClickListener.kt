package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.DialogHelpers

/** Click listener of [AlbumClickFragment]'s layout and sort buttons; [case] selects the button. */
class PlayerClickListener(
    val fragment: AlbumClickFragment,
    val imageView: AppCompatImageView?,
    val case: Int
) : View.OnClickListener {
    /**
     * Case 0 toggles the layout. Any other value opens the sort dialog.
     */
    override fun onClick(v: View?) {
        when (case) {
            0 -> {
                val albumClickFragment = fragment
                // toggle the layout mode, store it, update the icon and re-sort
                albumClickFragment.isGridLayout = !albumClickFragment.isGridLayout
                albumClickFragment.viewModel.isSortedAsc = albumClickFragment.isGridLayout
                val gridLayout = albumClickFragment.isGridLayout
                if (!gridLayout) {
                    imageView?.setImageResource(2131231640)
                } else {
                    imageView?.setImageResource(2131231642)
                }
                // sortTracks receives the toggled order and the unchanged sortMode, so only the
                // layout mode differs.
                albumClickFragment.sortTracks(albumClickFragment.sortMode, albumClickFragment.isGridLayout)
            }

            else -> {
                val albumClickFragment2 = fragment
                // The chosen sort comes back through MainActivityAction case 2. A null imageView
                // is passed on as is.
                DialogHelpers.showRadioPopup(
                    albumClickFragment2.requireActivity(),
                    imageView ?: v!!, albumClickFragment2.sortMode,
                    albumClickFragment2.selectedAlbumIndex, true,
                    MainActivityAction(albumClickFragment2, 2)
                )
            }
        }
    }
}
