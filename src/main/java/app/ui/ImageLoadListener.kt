package app.ui

import android.graphics.drawable.Drawable
import de.hdodenhof.circleimageview.CircleImageView
import musicplayer.hdvideoplayer.backgroundmusic.R

class ImageLoadListener(
    private val imageView: CircleImageView,
    private val borderView: CircleImageView,
    private val onReady: (ready: Boolean) -> Unit
) : z1.f<Drawable> {

    override fun onLoadFailed(
        e: j1.b0_2?,
        model: Any?,
        target: a2.d<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageView.setImageResource(R.drawable.playandplus)
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: a2.d<Drawable>?,
        dataSource: h1.a_2,
        isFirstResource: Boolean
    ): Boolean {
        imageView.borderWidth = com.bumptech.glide.d.y(2)
        imageView.borderColor = borderView.resources.getColor(R.color.BorderColor)
        onReady.invoke(true)
        return false
    }

}
