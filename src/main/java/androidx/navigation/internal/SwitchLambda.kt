package androidx.navigation.internal

import app.model2.PlayBucket
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar




import app.model2.SongsModel







import tracking.EventTracker

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * One-argument callback whose behaviour is selected by [discriminator]; the other arguments are the
 * captured values it works on.
 */
class SwitchLambda(val discriminator: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?) : Function1<Any?, Any?> {

  /**
   * Casts throw ClassCastException on a wrong type, and the non-null ones also on null. Returns
   * Unit. Branch 4 (the favourites list loaded) is the one the app makes; the others were
   * navigation, IronSource, Moloco and other-version lambdas that nothing here makes.
   */
  override operator fun invoke(arg5: Any?): Any? {
    when (discriminator) {
      // favourites list loaded
      4 -> {
        val progressBar = arg1 as ProgressBar?
        val trackList = arg2 as List<SongsModel>?
        val placeholder = arg3 as LinearLayout?
        val fragment = arg4 as FavrtFragment
        val activity = arg5 as MainActivity
        progressBar?.visibility = View.GONE

        // A null or empty list becomes one sample song with id -1, so the adapter never receives
        // an empty list.
        val trackz =
          if (trackList.isNullOrEmpty()) {
            val dummyTrack = SongsModel(-1, "Favorite Song Example", "", true, "Your favorite Artist", "Your favorite Album")
            fragment.adapter.notifyDataSetChanged()
            placeholder?.visibility = View.VISIBLE
            listOf(dummyTrack)
          } else {
            placeholder?.visibility = View.GONE
            trackList
          }
        // After this first fill, items equals trackz, so the next check skips updateWidgets on
        // this call.
        // The service matches its queue by path, so the favourites go to it as queue items.
        val favourites = trackList.orEmpty().map { PlayBucket(title = it.songName, songFrom = it.songAlbum, imagePath = it.filePath, favrtSong = it.favrtSong, songType = it.songType) }
        if (fragment.items.isEmpty()) {
          fragment.items = trackz.toMutableList<Any>()
          activity.mainFragment?.floatingService?.updateFavorites(favourites)
        }
        // List != compares contents, so an equal list reloaded again leaves the service and
        // widgets alone.
        if (fragment.items != trackz) {
          activity.mainFragment?.floatingService?.updateFavorites(favourites)
          fragment.items = trackz.toMutableList<Any>()
          activity.mainFragment?.floatingService?.updateWidgets()
        } else if (fragment.items.isNotEmpty() || fragment.items == trackz) {
          EventTracker.debug(arrayOf<Any>())
        }
        fragment.adapter.setListDate(trackz, false, fragment)
      }

      else -> Unit
    }
    return Unit
  }
}
