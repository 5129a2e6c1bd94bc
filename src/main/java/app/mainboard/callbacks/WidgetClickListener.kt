package app.mainboard.callbacks

import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidget
import musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetIcon
import musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetOnlyButtons
import musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetOnlyButtons2
import musicplayer.hdvideoplayer.backgroundmusic.utils.widget.MusicWidgetWithoutImage

/**
 * The add-widget screen's five buttons: each asks the launcher to pin one widget kind, in the
 * order the screen lists them.
 */
class WidgetClickListener(val fragment: AddWidgetFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val widget = when (kind) {
            0 -> MusicWidget::class.java
            1 -> MusicWidgetIcon::class.java
            2 -> MusicWidgetOnlyButtons::class.java
            3 -> MusicWidgetOnlyButtons2::class.java
            else -> MusicWidgetWithoutImage::class.java
        }
        fragment.requestPinWidget(widget)
    }
}
