package app.ui

import app.model2.PlayBucket
import app.model2.SongRecord

/**
 * Hands the play queues to the player services: the caller stores a list under [lock] before it
 * starts the service, and the service reads it from here.
 */
class SharedStateHolder {
    companion object {
        @JvmField var instance: SharedStateHolder? = null
        @JvmField val lock = Any()

        // Audio queue for the audio service
        @JvmField var allTracks2: ArrayList<PlayBucket>? = null

        // Video list for the video service
        @JvmField var entries: List<SongRecord>? = null
    }
}
