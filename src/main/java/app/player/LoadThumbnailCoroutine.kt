/*
 * Shows a loaded cover bitmap as the audio player's background by queuing a deferred BlurRequest
 * with radius 4 onto ivBlurBackground and then fading that view in. Mode 0 also sets the cover
 * image border and loads the fade animation from the MainActivity given to the constructor. Every
 * other mode loads the animation from the fragment's current activity instead.
 */
package app.player

import android.graphics.Bitmap
import android.view.animation.AnimationUtils
import blur.BlurRequest
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class LoadThumbnailCoroutine(
    val fragment: AudioPlayerFragment2,
    val activity: MainActivity,
    val bitmap: Bitmap,
    val mode: Int
){
    suspend fun run() {
        when (mode) {
            0 -> {
                val ctx = activity
                val frag = fragment
                val bmp = bitmap
                // 4 dp in pixels, rounded to the nearest pixel: density 3 gives 4 × 3 + 0.5 =
                // 12.5, which truncates to 12.
                frag.coverImageView?.setBorderWidth((4 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                frag.ivBlurBackground
                    ?.let {
                        val request = BlurRequest.with(ctx)
                        request.source = bmp
                        request.radius = 4f
                        request.deferred = true
                        request.applyTo(it)
                    }
                val animation = AnimationUtils.loadAnimation(ctx.applicationContext, android.R.anim.fade_in)
                frag.ivBlurBackground?.startAnimation(animation)
            }

            else -> {
                val frag = fragment
                val bmp = bitmap
                frag.ivBlurBackground
                    ?.let {
                        val request = BlurRequest.with(activity)
                        request.source = bmp
                        request.radius = 4f
                        request.deferred = true
                        request.applyTo(it)
                    }
                // This context is read from the fragment when the method runs, so it follows
                // whatever activity the fragment is attached to at that moment.
                val animation = AnimationUtils.loadAnimation(frag.activity?.applicationContext, android.R.anim.fade_in)
                frag.ivBlurBackground?.startAnimation(animation)
            }
        }
    }
}
