package musicplayer.hdvideoplayer.backgroundmusic.myActivities

import app.model.MediaLoader
import app.model2.FolderGroup
import app.model2.SongRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the device library into the activity's view model: the audio sections, and the videos
 * with their folders.
 */
class Actions {

    suspend fun filterAudio(activity: MainActivity) {
        withContext(Dispatchers.Main) {
            if (!activity.isFinishing) {
                activity.settings.loadLibrary(activity)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun filterVideos(activity: MainActivity) {
        // The media store is read off the main thread; the lists are posted for the video screens.
        val videos = withContext(Dispatchers.IO) {
            MediaLoader(activity.applicationContext, 2).load()
        } as Pair<ArrayList<SongRecord>, ArrayList<FolderGroup>>
        activity.settings.songsData.postValue(videos.first)
        activity.settings.videoFoldersData.postValue(videos.second)
    }
}
