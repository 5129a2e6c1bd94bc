package musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the main screen's labels.
 */
class LocaleTextTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
