/*
 * Shifts the window brightness by a fixed delta from a baseline that is captured once and kept in
 * the companion, so every instance shares it. The result is clamped, written back to the window
 * and shown as a percentage in the label and the progress bar.
 */
package app.player

import app.ui.showView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class BrightnessAdjuster(private val player: VideoPlayerFragment, private val brightnessDelta: Float) : (Any?) -> Unit {

    override operator fun invoke(activity: Any?) {
        activity as MainActivity
        player.binding?.let { binding ->
            if (VideoPlayerFragment.originalBrightness < 0.0f) {
                VideoPlayerFragment.originalBrightness = activity.window.attributes.screenBrightness
                if (VideoPlayerFragment.originalBrightness <= 0.0f) {
                    VideoPlayerFragment.originalBrightness = 0.5f
                } else if (VideoPlayerFragment.originalBrightness < 0.01f) {
                    VideoPlayerFragment.originalBrightness = 0.01f
                }
            }
            binding.llBrightness.showView()
            val layoutParams = activity.window.attributes
            // The delta applies to the baseline, not to the current value; baseline 0.5 with delta
            // 0.7 gives 1.2, clamped to 1.0 and shown as 100, and delta -0.6 gives 0.01, shown as
            // 1.
            layoutParams.screenBrightness = VideoPlayerFragment.originalBrightness + brightnessDelta
            if (layoutParams.screenBrightness > 1.0f) {
                layoutParams.screenBrightness = 1.0f
            } else if (layoutParams.screenBrightness < 0.01f) {
                layoutParams.screenBrightness = 0.01f
            }
            binding.actionButton.setText(((layoutParams.screenBrightness * 100).toInt()).toString())
            binding.progressBar.progress = (layoutParams.screenBrightness * 100).toInt()
            // The window only applies the change once the attributes are assigned back.
            activity.window.attributes = layoutParams
        }
    }
}
