/*
 * Receives the Bitmap from a Glide load and rebuilds the service's notification with it as the
 * large icon. It then posts the notification again under id 1111, so the notification already
 * shown is updated in place.
 */
package floatingplayer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

/**
 * Puts the cover that Glide loaded into the media notification of the service.
 */
class CoverImageTarget(private val service: FloatingVideoPlayerService) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // If the service has no builder yet, the loaded bitmap is dropped and the notification is
        // left as it was.
        val builder = service.notificationBuilder ?: return
        builder.setLargeIcon(resource)
        service.notification = builder.build()
        service.notificationManager?.notify(1111, service.notification)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
