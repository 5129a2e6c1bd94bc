/*
 * One function object serves six actions of the track-selection screen, picked by id, each casting
 * the argument to the type it needs. State is shared through the fragment: trackList holds toggled
 * tracks, selectedCount drives the action button, info view and title, and selectedTracks holds
 * the song list that search filters. Toggling and saving work on trackList, which the
 * playlist-loading action fills.
 */
package app.mainboard.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScrollRecyclerView
import app.binding.MediaPlayerBinding
import app.dispatch.MultiTargetRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.MediaItem2
import app.model2.PlaylistModel
import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import app.ui.hideKeyboard
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

// id selects the action: 0 close, 1 playlists loaded, 2 back handling, 3 save selection,
// 4 theme change, any other value toggles a track.
class PlayListSelectionCallback(
    val fragment: TrackSelectionFragment,
    val binding: MediaPlayerBinding,
    private val id: Int,
) : (Any?) -> Unit {
    /**
     * The two-argument form builds the close variant (id 0), with binding and fragment in swapped
     * order.
     */
    constructor(binding: MediaPlayerBinding, fragment: TrackSelectionFragment) : this(fragment, binding, 0)

    override fun invoke(data: Any?) {
        when (id) {
            0 -> {
                val activity = data as MainActivity
                binding.leftIcon?.hideKeyboard()
                fragment.closeOtherFragmentsAnimation(activity)
            }

            1 -> {
                val playlists = data as List<PlaylistModel>

                // selectedCount restarts at zero while trackList keeps whatever it already holds.
                fragment.selectedCount = 0
                val oldTracksList = arrayListOf<MediaItem2>()
                oldTracksList.clear()

                // A song is marked when its composer equals a playlist entry's filePath, compared
                // case-sensitively; it is flagged favorite and added. Two entries each matching
                // one song give a count of 2. allSongs is asserted non-null.
                for (playList in playlists) {
                    for (subMediaItem in fragment.getViewModel().allSongs!!) {
                        if (playList.filePath.equals(subMediaItem.composer, ignoreCase = false)) {
                            subMediaItem.favorite = true
                            fragment.selectedCount++
                            fragment.trackList.add(subMediaItem)
                        }
                    }
                }
                // A count of zero leaves both views as they were rather than hiding them.
                if (fragment.selectedCount > 0) {
                    binding.actionButton.visibility = View.VISIBLE
                    binding.infoView.visibility = View.VISIBLE
                }
                binding.titleText.text = fragment.getString(R.string.selected) + " " + fragment.selectedCount
                binding.progressBar.visibility = View.GONE
                // The adapter and selectedTracks both get the whole song list, with the current
                // theme page.
                fragment.selectedTracks = fragment.getViewModel().allSongs!!
                fragment.adapter?.setListDateForSelection(fragment.getViewModel().allSongs!!, selectedTheme = fragment.page)
                (binding.imageButton as RecyclerView).adapter = fragment.adapter
            }

            2 -> {
                val activity = data as MainActivity
                // Binding the callback to the view lifecycle owner removes it when the fragment's
                // view is destroyed.
                activity.onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, BackPressedCallback(fragment, binding, activity))
            }

            3 -> {
                val activity = data as MainActivity
                if (fragment.selectedCount > 0) {
                    binding.actionButton.hideKeyboard()
                    fragment.isLoading = true
                    binding.progressBar.visibility = View.VISIBLE
                    // Each favorite track becomes a PlaylistModel named by sortKey, mapping key to
                    // songName, composer to filePath and lyrics to artistName;
                    // composer-to-filePath is the same pairing the loading action matches on.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        // The checked tracks go into the playlist the screen was opened for.
                        for (track in fragment.trackList) {
                            if (track.favorite) {
                                activity.mainFragment?.addPlaylist(PlaylistModel(
                                    playlistName = fragment.getViewModel().sortKey, songName = track.key,
                                    filePath = track.composer, artistName = track.lyrics, songAlbum = track.album,
                                    songType = "audio", favrtSong = false, albumArtUrl = track.imageUri.toString()
                                ), false)
                            }
                        }
                    }
                    // The follow-up runs after a fixed 1200 ms on the main looper, timed apart
                    // from the coroutine rather than after it.
                    Handler(Looper.getMainLooper()).postDelayed(MultiTargetRunnable(binding, fragment, activity, 9), 1200L)
                } else {
                    fragment.closeOtherFragmentsAnimation(activity)
                }
            }

            4 -> {
                val page = data as Int
                fragment.page = page

                // The bottom button background changes only while the fragment is attached to an
                // activity.
                val activity = fragment.activity
                if (activity != null) {
                    val themeDrawableId = ThemeUtils.getMainThemeDrawableId(page, activity)
                    binding.bottomButton?.setBackgroundResource(themeDrawableId)
                }

                val actionButtonBg = binding.actionButton
                val imageButtonBg = binding.imageButton

                if (actionButtonBg != null) {
                    ThemeUtils.setGradientBackground(actionButtonBg, page)
                }

                if (imageButtonBg is FastScrollRecyclerView) {
                    imageButtonBg.setBubbleColor(ThemeUtils.getThemeColor(page, imageButtonBg.context))
                    imageButtonBg.setHandleColor(ThemeUtils.getThemeColor(page, imageButtonBg.context))
                }
            }

            else -> {
                val item = data as MediaItem2
                val trackList = fragment.trackList
                // Toggling goes by list membership: an absent item is added, a present one
                // removed. The count covers favorite entries only, so three entries with two
                // favorite give 2.
                if (!trackList.contains(item)) {
                    trackList.add(item)
                } else {
                    trackList.remove(item)
                }
                val count = trackList.count { it.favorite }

                fragment.selectedCount = count
                if (count > 0) {
                    binding.actionButton?.visibility = View.VISIBLE
                    binding.infoView?.visibility = View.VISIBLE
                } else {
                    binding.actionButton?.visibility = View.GONE
                    binding.infoView?.visibility = View.GONE
                }
                binding.titleText?.text = fragment.getString(R.string.selected) + " " + fragment.selectedCount
            }
        }
    }

}
