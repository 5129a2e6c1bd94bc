/*
 * Writes a debug log line under the fragment's log tag when the observed lifecycle pauses or
 * resumes, and changes no state.
 */
package app.callbacks

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment

class FragmentVisibilityObserver(private val _fragment: AllTracksClickFragment) :
    DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        // The super calls reach DefaultLifecycleObserver's default methods, which are empty.
        super.onPause(owner)
        Log.d(_fragment.logTag, "Fragment is hidden")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.d(_fragment.logTag, "Fragment is visible")
    }
}
