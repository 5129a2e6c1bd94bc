/*
 * Handles clicks by flipping the shared toggled flag and asking the service to toggle mute. The
 * flag flips even when the service is null. The modes differ only in the result callback:
 * PlayerCallback 16 or 9.
 */
package app.player

import android.view.View
import kotlin.jvm.internal.Ref

class ToggleClickListener(private val mode: Int, private val toggled: Ref.BooleanRef, private val fragment: AudioPlayerFragment2) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                toggled.element = !toggled.element
                fragment.floatingService?.toggleMute(PlayerCallback(fragment, 16))
            }
            else -> {
                toggled.element = !toggled.element
                fragment.floatingService?.toggleMute(PlayerCallback(fragment, 9))
            }
        }
    }
}
