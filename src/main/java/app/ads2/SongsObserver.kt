/*
 * Feeds a favourites fragment's list from the database. Mode 0, given the activity, builds a
 * LiveData over the favourites query that reruns when SongsDetails changes, and observes it with
 * that activity as owner. Mode 1 takes each emitted song list and passes it, with the progress bar
 * and layout, to a SwitchLambda run through runWhenAttached.
 */
package app.ads2

import android.widget.LinearLayout
import android.widget.ProgressBar
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.runWhenAttached
import app.activity.LiveDataObserver2
import app.library.LibraryQueries
import androidx.sqlite.SQLiteConnection

class SongsObserver(
    val fragment: FavrtFragment,
    val progressBar: ProgressBar,
    val layout: LinearLayout,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                p1 as MainActivity
                val invalidationTracker = fragment.viewState.repository.dao.database.invalidationTracker
                // The LiveData runs its query (the favourite songs) again whenever the SongsDetails
                // table is invalidated. false means the query does not run inside a transaction.
                val liveData = invalidationTracker.createLiveData(
                    arrayOf("SongsDetails"),
                    false
                ) { connection: SQLiteConnection -> LibraryQueries.favourites(connection) }
                val observer = SongsObserver(fragment, progressBar, layout, 1)
                // The activity is the lifecycle owner here, so updates follow the activity's
                // lifecycle rather than the fragment's view lifecycle.
                liveData.observe(p1, LiveDataObserver2(observer, 5))
            }
            else -> {
                // The list may be null; it is passed on unchanged.
                val songs = p1 as List<*>?
                fragment.runWhenAttached { androidx.navigation.internal.SwitchLambda(4, progressBar, songs, layout, fragment).invoke(it) }
            }
        }
    }
}
