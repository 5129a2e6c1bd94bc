/*
 * Finds where the old first item's image path sits in a newly fetched playlist, waits half a
 * second, then passes that index and the list to the bound service's setPlaylist.
 */
package app.activity

import app.core.AppComponent
import app.floatingplayer.DownloadBinder
import app.model2.PlayBucket
import kotlinx.coroutines.delay
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import kotlin.jvm.internal.Ref

internal suspend fun updateFloatingIndex(
    newList: ArrayList<PlayBucket>,
    mainActivity: MainActivity,
    idx: Ref.IntRef,
    lastImagePath: String?,
) {
    var index = 0
    for (bucket in newList) {
        // The last match wins when several buckets share the path; no match leaves idx unchanged.
        if (lastImagePath == bucket.imagePath) {
            idx.element = index
        }
        index++
    }
    delay(500L)
    val downloadBinder = mainActivity.settings.downloadBinder.value as DownloadBinder?
    val player = downloadBinder?.service
    newList.size
    player.toString()
    AppComponent.logInfo()
    val downloadBinder2 = mainActivity.settings.downloadBinder.value as DownloadBinder?
    downloadBinder2?.service?.setPlaylist(idx.element, newList)
}
