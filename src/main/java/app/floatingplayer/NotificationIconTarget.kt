package app.floatingplayer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * Receives the cover loaded by Glide and puts it into the playback notification and the widgets.
 */
class NotificationIconTarget(private val service: FloatingLayoutService) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        service.setCoverArt(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        service.setCoverArt(null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
