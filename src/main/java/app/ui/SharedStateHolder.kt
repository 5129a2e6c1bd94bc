package app.ui

import app.model2.PlayBucket
import app.model2.SongRecord

/**
 * Hands lists from a screen to a playback service that it starts: the writer sets the list under
 * lock before the start, the service reads it under lock when the start arrives.
 */
class SharedStateHolder {
    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: SharedStateHolder? = null

        /**
         * The audio queue for FloatingLayoutService.
         */
        @JvmField
        var pending: ArrayList<PlayBucket>? = null

        /**
         * The video list for FloatingVideoPlayerService.
         */
        @JvmField
        var entries: ArrayList<SongRecord>? = null
    }
}
