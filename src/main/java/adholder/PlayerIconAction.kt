/*
 * Applies a player-controls or tab action from a SongListBinding to MainActivity. Kind 0 toggles
 * playback and swaps the right icon, kind 1 selects tab 1, and every other kind selects tab 0.
 */
package adholder

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import app.binding.SongListBinding
import app.binding.ThumbnailItemBinding
import app.ui.updateTabSelection
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager
import ads.AdManager

class PlayerIconAction(private val kind: Int,
                       private val obj: SongListBinding
) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        when (kind) {
            0 -> {
                // A missing main fragment counts as not playing, so the play path runs. The icon
                // is set even when floatingService is null, and controlsBinding must be a
                // ThumbnailItemBinding or the cast throws.
                val isPlaying = activity.mainFragment?.isPlaying == true
                if (isPlaying) {
                    ((obj.controlsBinding as ThumbnailItemBinding).rightIcon as AppCompatImageView?)?.setImageResource(2131231588)
                    activity.mainFragment?.floatingService?.pause()
                } else {
                    ((obj.controlsBinding as ThumbnailItemBinding).rightIcon as AppCompatImageView?)?.setImageResource(2131231582)
                    activity.mainFragment?.floatingService?.play()
                }
            }
            1 -> {
                // itemBinding must be an AdManager that exposes both tabs and the pager, or the
                // casts throw.
                val binding = obj.itemBinding as AdManager
                activity.updateTabSelection(1, binding.firstTab as RelativeLayout, binding.secondTab as RelativeLayout, binding.viewPager as SmartViewPager)
            }
            else -> {
                val binding = obj.itemBinding as AdManager
                activity.updateTabSelection(0, binding.firstTab as RelativeLayout, binding.secondTab as RelativeLayout, binding.viewPager as SmartViewPager)
            }
        }
    }
}
