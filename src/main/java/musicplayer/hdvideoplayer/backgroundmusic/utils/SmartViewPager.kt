package musicplayer.hdvideoplayer.backgroundmusic.utils

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the main screen's tabs and of the library pages.
 */
class SmartViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
