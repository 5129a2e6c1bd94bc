package musicplayer.hdvideoplayer.backgroundmusic.utils.springBack

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container that holds a list and the bar above it on the library screens.
 */
class SpringBackLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
