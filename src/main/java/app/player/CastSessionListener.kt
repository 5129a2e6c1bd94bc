/*
 * Reacts to Google Cast session callbacks by updating the VideoPlayerFragment it was given. A
 * started or resumed session is stored as castSession, castConnected is set and
 * restartCastPlayback is called. A fresh start also pauses the local player, opens
 * ExpandedControlsActivity and flushes analytics tags. Suspended and ended sessions only clear
 * castConnected and show a toast.
 */
package app.player

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.fragments.Remote.ExpandedControlsActivity
import tracking.Analytics

/**
 * Mirrors cast session lifecycle into the player's castConnected. Callbacks with no effect are
 * left empty.
 */
class CastSessionListener(
    val owner: VideoPlayerFragment
) : SessionManagerListener<Session> {

    override fun onSessionEnded(session: Session, error: Int) {
        Log.e("TAG", "onSession-ResumeFailed: $session")
        owner.castConnected = false
        // requireActivity throws when the fragment is not attached, so each toast is guarded by
        // checking getActivity for null first.
        if (owner.getActivity() != null) {
            Toast.makeText(
                owner.requireActivity(),
                "Session End",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onSessionEnding(session: Session) {
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        // The safe cast leaves castSession null if the session is not a CastSession, while
        // castConnected is still set to true.
        owner.castSession = session as? CastSession
        owner.castConnected = true
        owner.restartCastPlayback()
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
    }

    override fun onSessionResuming(session: Session, id: String) {
    }

    override fun onSessionStartFailed(session: Session, error: Int) {
    }

    override fun onSessionStarted(session: Session, id: String) {
        val analytics = Analytics.tracker
        analytics.setThreadTag("video_player_cast_btn")
        analytics.flushEvents()

        owner.castSession = session as? CastSession
        owner.castConnected = true
        owner.restartCastPlayback()

        // Only a fresh start pauses the local player; onSessionResumed leaves it as it is.
        owner.player?.pause()

        val activity = owner.getActivity()
        if (activity != null) {
            val intent = Intent(activity, ExpandedControlsActivity::class.java)
            // The result comes back to the host activity's onActivityResult under request code
            // 1001, not to this listener.
            owner.getActivity()?.startActivityForResult(intent, 1001)
        }

        if (owner.getActivity() != null) {
            Toast.makeText(
                owner.requireActivity(),
                "Session Starting",
                Toast.LENGTH_LONG
            ).show()
        }

        if (!KoinStart.IS_FIRST_SESSION) {
            analytics.setThreadTag("fo_videos_cast_to_click")
            analytics.flushEvents()
        }
    }

    override fun onSessionStarting(session: Session) {
    }

    override fun onSessionSuspended(session: Session, reason: Int) {
        // castSession is not cleared here, so it still refers to the suspended session until a
        // resume or start replaces it.
        owner.castConnected = false
        if (owner.getActivity() != null) {
            Toast.makeText(
                owner.requireActivity(),
                "Session suspended",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
