package app.player

import android.util.Log
import app.activity.LiveDataObserver2
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class PlayerStateCallback(private val mode: Int, private val muted: Ref.BooleanRef, private val fragment: AudioPlayerFragment2) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (mode) {
            // Mode 0 expects p1 to be MainActivity, and the cast throws otherwise. The observer
            // reuses this muted ref with mode 1, and it lives as long as the fragment view.
            0 -> (p1 as MainActivity).let { fragment.floatingService?.volumeLive?.observe(fragment.viewLifecycleOwner, LiveDataObserver2(PlayerStateCallback(1, muted, fragment), 21)) }

            else -> {
                Log.e("TAG", "onViewCreatedMute -11: $p1")
                // Mode 1 expects an Int. Values above zero set muted and the selected icons; zero
                // or less clears both.
                if (p1 as Int > 0) {
                    fragment.ivSleepTimer?.setImageResource(R.drawable.ic_audibook_sleeptime_sel)
                    fragment.ivEqualizer?.setImageResource(R.drawable.ic_volume_off_sel)
                    muted.element = true
                } else {
                    muted.element = false
                    fragment.ivSleepTimer?.setImageResource(R.drawable.ic_audibook_sleeptime)
                    fragment.ivEqualizer?.setImageResource(R.drawable.ic_volume_off)
                }
            }
        }
    }
}
