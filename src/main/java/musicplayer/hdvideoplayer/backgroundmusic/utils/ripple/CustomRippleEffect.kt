package musicplayer.hdvideoplayer.backgroundmusic.utils.ripple

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The song visualizer view of the video info layout's thumbnail (NativeAdBinding); the screens only
 * look it up.
 */
class CustomRippleEffect @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
