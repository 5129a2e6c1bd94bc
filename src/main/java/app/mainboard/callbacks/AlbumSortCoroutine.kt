package app.mainboard.callbacks

import app.callbacks.DispatchFunction2
import app.model2.MediaFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment

/** runAlbumSort — sorts the albums off the main thread and shows them */
@Suppress("UNCHECKED_CAST")
suspend fun runAlbumSort(sortMode: Int, albumList: ArrayList<Any>, sortKey: DispatchFunction2, fragment: AlbumFragment) {
  // Mode 0 sorts ascending with comparator variant 0; any other mode sorts descending.
  if (sortMode == 0) {
     java.util.Collections.sort(albumList, ComparatorAdapter(sortKey, 0))
  } else {
     java.util.Collections.sort(albumList, java.util.Collections.reverseOrder(ComparatorAdapter(sortKey, 0)))
  }
  withContext(Dispatchers.Main) {
     fragment.adapter.setListDate(albumList as List<MediaFolder>, fragment.viewModel.isPremium)
  }
}
