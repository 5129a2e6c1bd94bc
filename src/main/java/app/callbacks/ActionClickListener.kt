/*
 * Handles a click in one of three ways, chosen by action. Action 0 ends selection mode if it is
 * on; otherwise it hides the keyboard and runs FragmentActionFunction code 3 on the fragment.
 * Action 1 reverses the sort order. Any other value opens the sort radio popup and hands the
 * choice to FragmentActionFunction code 2.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.DialogHelpers
import app.ui.hideKeyboard
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.R

class ActionClickListener(
    val fragment: ArtistClickFragment,
    val imageView: AppCompatImageView?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val adapter = fragment.adapter
                // A null selection value counts as off, so the click goes on to hide the keyboard
                // and run the fragment action.
                if (adapter.isSelectionEnable.value != null) {
                    val isEnabled = adapter.isSelectionEnable.value!!
                    if (isEnabled) {
                        adapter.isSelectionEnable.setValue(false)
                        return
                    }
                }
                v.hideKeyboard()
                fragment.runWhenAttached(FragmentActionFunction(fragment, 3))
            }

            1 -> {
                // The flag is flipped first so that the view model, the icon and sortTracks all
                // get the same new direction.
                fragment.isSortReversed = !fragment.isSortReversed
                fragment.getViewModel().setSortAudioOrder(fragment.isSortReversed)
                if (!fragment.isSortReversed) {
                    imageView?.setImageResource(R.drawable.ic_sort)
                } else {
                    imageView?.setImageResource(R.drawable.ic_sort_reverse)
                }
                fragment.sortTracks(fragment.sortMode, fragment.isSortReversed)
            }

            else -> {
                fragment.run {
                    DialogHelpers.showRadioPopup(
                        requireActivity(), v, sortMode, selectedIndex, true,
                        FragmentActionFunction(fragment, 2)
                    )
                }
            }
        }
    }
}
