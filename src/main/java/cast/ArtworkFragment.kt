package cast

import android.util.Log
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * MyPlayer's cast session listener (kind 8, the only kind made): a started or resumed session
 * takes the playlist (MyPlayer.loadCastMedia) and the local player pauses; an ended or suspended
 * one drops the session. The playlist goes to the device as the media server's addresses, so a
 * started or resumed session starts the server too (MyPlayer releases it when it closes; the
 * only other start is MainActivity's result 1001, which MyPlayer never gets).
 */
class ArtworkFragment(
    val owner: MyPlayer,
    val kind: Int
) : SessionManagerListener<Session> {

    override fun onSessionStarted(session: Session, id: String) {
        owner.castSession = session as? CastSession
        owner.viewModel.repository.castManager.refresh()
        MyPlayer.loadCastMedia(owner)
        owner.player?.pause()
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        owner.castSession = session as? CastSession
        owner.viewModel.repository.castManager.refresh()
        MyPlayer.loadCastMedia(owner)
        owner.player?.pause()
    }

    override fun onSessionEnded(session: Session, error: Int) {
        Log.e("TAG", "onSessionEnded: $session")
        owner.castSession = null
    }

    override fun onSessionSuspended(session: Session, reason: Int) {
        owner.castSession = null
    }

    override fun onSessionEnding(session: Session) {
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
    }

    override fun onSessionResuming(session: Session, id: String) {
    }

    override fun onSessionStartFailed(session: Session, error: Int) {
    }

    override fun onSessionStarting(session: Session) {
    }
}
