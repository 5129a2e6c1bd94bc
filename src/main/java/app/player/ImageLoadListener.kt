/*
 * Handles Glide results for a bitmap request in mode 0 or any other mode. On failure, both modes
 * set backgroundImage to a theme drawable picked from repeatMode. Only mode 0 wraps that in
 * try/catch and logs the exception. On success, the bitmap goes to LifecycleLaunchFunction with
 * mode 0 or 1 once the fragment is attached. Every callback returns false, so Glide still delivers
 * the result or error to its target.
 */
package app.player

import android.graphics.Bitmap
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import analytics.Analytics

class ImageLoadListener(private val fragment: AudioPlayerFragment, private val mode: Int) : RequestListener<Bitmap> {
    override fun onLoadFailed(loadException: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        when (mode) {
            0 -> {
                if (fragment.activity != null) {
                    try {
                        fragment.activity?.let {
                            val drawableId = ThemeUtils.getMainThemeDrawableId(fragment.repeatMode, it)
                            fragment.binding?.backgroundImage?.setImageResource(drawableId)
                        }
                    } catch (e: Exception) {
                        Analytics.logInfo()
                    }
                }
                // This log runs whether or not the fallback image was set, and after any caught
                // exception.
                Analytics.logInfo()
                return false
            }
            else -> {
                Analytics.logInfo()
                if (fragment.activity != null) {
                    fragment.activity?.let {
                        val drawableId = ThemeUtils.getMainThemeDrawableId(fragment.repeatMode, it)
                        fragment.binding?.backgroundImage?.setImageResource(drawableId)
                    }
                }
                return false
            }
        }
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (mode) {
            0 -> {
                fragment.runWhenAttached { LifecycleLaunchFunction(fragment, resource, 0)(it) }
                return false
            }
            else -> {
                // Converts 4 dp to pixels with rounding, using the system display density. For
                // example, density 2.75 gives 11 + 0.5 = 11.5, which becomes 11 px.
                fragment.binding?.albumArt?.setBorderWidth((4 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                Analytics.logInfo()
                fragment.runWhenAttached { LifecycleLaunchFunction(fragment, resource, 1)(it) }
                return false
            }
        }
    }
}
