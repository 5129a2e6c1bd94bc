package app.mainboard.callbacks

import app.callbacks.DispatchFunction2
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment

/** runArtistSort — sort artists data */
suspend fun runArtistSort(sortMode: Int, artistList: ArrayList<ArtistItem>, sortKey: DispatchFunction2, fragment: ArtistFragment) {
  // Collections.sort sorts the caller's list in place and is stable. Mode 0 sorts ascending with
  // comparator variant 0; any other mode sorts descending with variant 1 reversed.
  if (sortMode == 0) {
     java.util.Collections.sort(artistList, ComparatorAdapter(sortKey, 0))
  } else {
     java.util.Collections.sort(artistList, java.util.Collections.reverseOrder(ComparatorAdapter(sortKey, 1)))
  }
  // The adapter gets the sorted list before onArtistsSorted is called.
  fragment.adapter.setListDate(artistList, fragment.viewMode, fragment.getViewModel().isListView)
  fragment.onArtistsSorted()
}
