/*
 * Reacts to Glide image-load results for the audio player, with the constructor's mode choosing
 * both the behaviour and the type the owner must have. In modes 0 and 1 the owner is an
 * AudioPlayerFragment2. A failure switches the blurred background to the theme drawable for the
 * fragment's speed mode. A loaded bitmap is passed to BitmapCallback through runWhenAttached
 * rather than being set by Glide. Any other mode treats the owner as a MediaItem2, only logs, and
 * lets Glide finish the request itself.
 */
package app.player

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.model2.MediaItem2
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener2(val owner: Any, val mode: Int) : RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        when (mode) {
            0 -> {
                val fragment = owner as AudioPlayerFragment2
                if (fragment.activity != null) {
                    // Only mode 0 wraps this step, so an error while picking or setting the theme
                    // drawable is logged, and the Glide error is still logged and true still
                    // returned.
                    try {
                        val activity = fragment.activity
                        activity?.let {
                            val mainThemeDrawableId =
                                ThemeUtils.getMainThemeDrawableId(fragment.speedMode, it)
                            fragment.ivBlurBackground?.setImageResource(mainThemeDrawableId)
                        }
                    } catch (ex: Exception) {
                        Analytics.instance.e(ex.toString())
                    }
                }
                Analytics.instance.e(e?.message)
                // Returning true marks the failure as handled, so Glide does not run the target's
                // own failure handling.
                return true
            }
            1 -> {
                val fragment = owner as AudioPlayerFragment2
                if (fragment.activity != null) {
                    fragment.activity?.let {
                        val mainThemeDrawableId =
                            ThemeUtils.getMainThemeDrawableId(fragment.speedMode, it)
                        fragment.ivBlurBackground?.setImageResource(mainThemeDrawableId)
                    }
                }
                return true
            }
            else -> {

            }
        }
        // Only modes other than 0 and 1 get here, and returning false lets Glide run the target's
        // normal failure handling.
        Analytics.instance.e(e.toString())
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (mode) {
            0 -> {
                val it = resource as Bitmap
                val fragment = owner as AudioPlayerFragment2
                // Returning true stops Glide from setting the bitmap. BitmapCallback applies it
                // once the fragment is attached.
                fragment.runWhenAttached(BitmapCallback(fragment, it, 0))
                    return true
            }
            1 -> {
                val it = resource as Bitmap
                val fragment = owner as AudioPlayerFragment2
                // The border is 4 dp turned into pixels with the system density and rounded: at
                // density 2.75, 4 × 2.75 + 0.5 = 11.5, which truncates to 11 px.
                fragment.coverImageView?.setBorderWidth((4 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                Analytics.instance.e(it.toString())
                fragment.runWhenAttached(BitmapCallback(fragment, it, 1))
                    return true
            }
            else -> {
                // Other modes expect a Drawable resource and a MediaItem2 owner, and any other
                // type makes these casts throw ClassCastException. Returning false lets Glide set
                // the drawable on its target.
                val it = resource as Drawable
                Analytics.instance.e((owner as MediaItem2).imageUri.toString())
                return false
            }
        }
    }
}
