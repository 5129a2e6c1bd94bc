/*
 * Empty AppGlideModule subclass that adds no Glide options of its own.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import com.bumptech.glide.module.AppGlideModule

class GlideApp : AppGlideModule()
