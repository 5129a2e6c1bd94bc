/*
 * Forwards media session callbacks into the app. Play, pause, next and previous pass the codes 1
 * to 4 to mediaCallBack, the same codes that AppViewModel.mOnIndexClick maps. A seek passes its
 * Long position to callBack, while stop and custom actions are only logged.
 */
package app.playback2

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat

class MediaSessionCallback(val context: Context, val callBack: (Any?) -> Any?, private val mediaCallBack: (Any?) -> Any?): MediaSessionCompat.Callback(){
    override fun onPlay() {
        super.onPlay()
        Analytics.component.logInfo()
        mediaCallBack(1)
    }

    override fun onPause() {
        super.onPause()
        Analytics.component.logInfo()
        mediaCallBack(2)
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        Analytics.component.logInfo()
        mediaCallBack(3)
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        Analytics.component.logInfo()
        mediaCallBack(4)
    }

    override fun onStop() {
        super.onStop()
        Analytics.component.logInfo()
    }

    override fun onSeekTo(pos: Long) {
        super.onSeekTo(pos)
        callBack(pos)
        Analytics.component.logInfo()
    }

    override fun onCustomAction(action: String, extras:Bundle?){
        Analytics.component.logInfo()
    }

    /**
     * Button intents that reach the session go through the shared MediaButtonHelper, so the
     * session and the receiver count multi-presses the same way; the returned value tells the
     * session whether the event was handled.
     */
    override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
        Analytics.component.logInfo()
        return MediaButtonReceiver.instance.handleIntent(context, mediaButtonIntent)
    }
}
