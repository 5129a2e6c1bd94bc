package musicplayer.hdvideoplayer.backgroundmusic.utils

import h9.c

/**
 * Declares no members; all behavior is inherited.
 */
class GlideApp : c()
