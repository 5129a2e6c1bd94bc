/*
 * Sorts the artist list in place on the caller's dispatcher, ascending when sortMode is 0 and
 * descending otherwise, then switches to the main dispatcher to hand the list to the fragment's
 * adapter.
 */
package app.mainboard.callbacks

import app.callbacks.DispatchFunction2
import app.model2.MediaGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment

/** runArtistSort — sort artists data */
@Suppress("UNCHECKED_CAST")
suspend fun runArtistSort(sortMode: Int, artistList: ArrayList<Any>, sortKey: DispatchFunction2, fragment: ArtistFragment) {
  if (sortMode == 0) {
     java.util.Collections.sort(artistList, ComparatorAdapter(sortKey, 0))
  } else {
     // Any nonzero sortMode takes this branch, e.g. 2 sorts the same way as 1. The comparator is
     // built with flag 1 and then reversed.
     java.util.Collections.sort(artistList, java.util.Collections.reverseOrder(ComparatorAdapter(sortKey, 1)))
  }
  // The adapter redraws on the main thread.
  withContext(Dispatchers.Main) {
     // The unchecked cast is not verified here. The adapter also gets the fragment's viewMode and
     // the view model's isPremium flag.
     fragment.adapter.setListDate(artistList as List<MediaGroup>, fragment.viewMode, fragment.viewModel.isPremium)
  }
}
