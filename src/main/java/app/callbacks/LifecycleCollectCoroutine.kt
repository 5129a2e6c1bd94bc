package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment

class LifecycleCollectCoroutine(
    private val _fragment: AllTracksClickFragment
) {
    /**
     * Collects the connectivity state each time the view lifecycle reaches STARTED.
     */
    suspend fun run() {
        // viewLifecycleOwner throws when the fragment has no view, so this must start after
        // onCreateView.
        val lifecycle = _fragment.viewLifecycleOwner.lifecycle
        // The block is cancelled when the view drops below STARTED and relaunched on the next
        // start, so collection restarts each time.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DelayedTrackAction(_fragment, 1).run()
        }
    }
}
