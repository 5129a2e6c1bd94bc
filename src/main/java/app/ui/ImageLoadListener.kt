/*
 * Glide listener for loading into a circular image view. On failure it swaps in the playandplus
 * drawable. On success it gives the view a border and calls onReady(true). Both methods return
 * false, so Glide still goes on to hand the result or the error to its target.
 */
package app.ui

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.hdodenhof.circleimageview.CircleImageView
import musicplayer.hdvideoplayer.backgroundmusic.R

class ImageLoadListener(
    private val imageView: CircleImageView,
    private val borderView: CircleImageView,
    private val onReady: (ready: Boolean) -> Unit
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageView.setImageResource(R.drawable.playandplus)
        return false
    }

    /**
     * The width is 2 dp rounded to the nearest pixel using system density: at density 2.75, 2 *
     * 2.75 + 0.5 = 6.0, which truncates to 6 px. The color comes from borderView's resources
     * rather than imageView's.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // 2 dp
        imageView.borderWidth = (2 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        imageView.borderColor = borderView.resources.getColor(R.color.BorderColor)
        onReady.invoke(true)
        return false
    }

}
