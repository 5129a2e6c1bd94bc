package musicplayer.hdvideoplayer.backgroundmusic.fragments.Remote

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The full-screen controls of a cast session; the video player opens it (request 1001) when a
 * session starts.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
