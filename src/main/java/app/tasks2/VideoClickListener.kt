/*
 * Handles the container's sort controls. Kind 0 flips the container's sort order, updates the icon
 * and re-sorts the child tagged "videoFragment". Other kinds open a radio popup that passes each
 * choice on together with that child.
 */
package app.tasks2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.DialogHelpers
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment

class VideoClickListener(val fragment: ContainerFragment, val imageView: AppCompatImageView?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // When no child has this tag the cast gives null: the order and icon still change,
                // but applySort is skipped.
                val videoFragment = fragment.childFragmentManager.findFragmentByTag("videoFragment") as? VideoFragment
                val previousOrder = fragment.sortOrder
                fragment.sortOrder = !previousOrder
                // The check uses the old value: false becomes true and shows ic_descending, the
                // same mapping as in the video list's own listener.
                if (!previousOrder) {
                    imageView?.setImageResource(R.drawable.ic_descending)
                } else {
                    imageView?.setImageResource(R.drawable.ic_ascending)
                }
                videoFragment?.applySort(fragment.sortBy, fragment.sortOrder)
            }
            else -> {
                val videoFragment = fragment.childFragmentManager.findFragmentByTag("videoFragment") as? VideoFragment
                // The popup is anchored on the clicked view when imageView is null. The fragment
                // was looked up once before the popup opened, so every choice is passed that same
                // reference.
                DialogHelpers.showRadioPopup(fragment.requireActivity(), imageView ?: v, fragment.sortBy, fragment.viewModel.themeData.value, true) { com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(22, fragment, videoFragment).invoke(it) }
            }
        }
    }
}
