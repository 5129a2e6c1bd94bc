/*
 * Asks settings to fetch data and routes the result to CallbackDispatcher arity 2, with the given
 * list as the current playlist.
 */
package app.activity

import app.model2.PlayBucket
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

internal fun startServiceInit(
    mainActivity: MainActivity,
    list: ArrayList<PlayBucket>,
) {
    val settings = mainActivity.settings
    settings.fetchWithCallback(
        mainActivity.applicationContext,
        mainActivity,
        CallbackDispatcher(2, list, mainActivity),
    )
}
