/*
 * Feeds LiveData updates into MainActivity or one of three song screens, with caseId choosing both
 * the branch and the cast applied to activity. Case 0 stores the emitted list as the activity's
 * pending files. Cases 1 and 2, and every other id, take the last item of the emitted song list
 * and turn it into a SongsModel and then a PlayBucket. They store that on the fragment and, while
 * the fragment has a binding, put the title and a favourite heart into its mini player controls. A
 * caseId paired with an object of the wrong type fails with ClassCastException on the first
 * update.
 */
package app.activity

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import app.callbacks.FrmClickFragment
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.SongsModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Observer that stores the pending files or shows the current song in a player bar; [caseId] picks the target.
 */
class LiveDataObserver(
    val activity: Any,
    val caseId: Int
) : Observer<Any?> {

    /**
     * The casts of value to ArrayList and List cannot check element types at run time, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                val mainActivity = this.activity as MainActivity
                // A null emission becomes an empty list; a non-null value that is not an ArrayList
                // throws here.
                mainActivity.pendingFiles = (value as ArrayList<Any>?) ?: ArrayList()
                return
            }

            1 -> {
                val playItem = this.activity as AlbumClickFragment
                val songModel = currentSong(value)
                if (songModel != null) {
                    // imagePath gets the SongsModel filePath, which currentSong fills from the
                    // item's composer.
                    val selectedSong = PlayBucket(
                        title = songModel.songName,
                        songFrom = songModel.songAlbum,
                        imagePath = songModel.filePath,
                        favrtSong = songModel.favrtSong,
                        songType = songModel.songType)
                    // The selection is stored before the binding check, so it is kept even while
                    // the fragment has no view.
                    playItem.defaultParams = selectedSong
                    val binding = playItem.binding
                    if (binding != null) {
                        // The album screen's mini player controls show the title only.
                        val contentBinding = binding.playerControls
                        val textView = contentBinding.titleText as TextView
                        textView.text = selectedSong.title
                        // Selecting the title is what lets a marquee-ellipsized TextView scroll.
                        textView.isSelected = true
                        // A favourite song shows heart_1, a non-favourite one shows heart.
                        val imageView = contentBinding.leftIcon as AppCompatImageView
                        // favrtSong!! throws if the song has no favourite flag.
                        imageView.setImageResource(
                            if (selectedSong.favrtSong!!) R.drawable.heart_1 else R.drawable.heart
                        )
                    }
                }
                return
            }

            2 -> {
                val artistFragment = this.activity as ArtistClickFragment
                val songModel = currentSong(value)
                if (songModel != null) {
                    val selectedSong = PlayBucket(
                        title = songModel.songName,
                        songFrom = songModel.songAlbum,
                        imagePath = songModel.filePath,
                        favrtSong = songModel.favrtSong,
                        songType = songModel.songType)
                    // Same mapping as case 1, stored as the artist fragment's selectedSong.
                    artistFragment.selectedSong = selectedSong
                    val binding = artistFragment.binding
                    if (binding != null) {
                        // The mini player controls show the title only.
                        val componentBinding = binding.controlsBinding
                        val textView = componentBinding.titleText as TextView
                        textView.text = selectedSong.title
                        textView.isSelected = true
                        val imageView = componentBinding.leftIcon as AppCompatImageView
                        imageView.setImageResource(
                            if (selectedSong.favrtSong!!) R.drawable.heart_1 else R.drawable.heart
                        )
                    }
                }
                return
            }

            else -> {
                // Every caseId other than 0, 1 and 2 lands here, so for example 3 or -1 also casts
                // activity to FrmClickFragment.
                val frmFragment = this.activity as FrmClickFragment
                val songModel = currentSong(value)
                if (songModel != null) {
                    val itemState = PlayBucket(
                        title = songModel.songName,
                        songFrom = songModel.songAlbum,
                        imagePath = songModel.filePath,
                        favrtSong = songModel.favrtSong,
                        songType = songModel.songType)
                    frmFragment.itemState = itemState

                    val binding = frmFragment.binding
                    // With no binding, both views are null and the safe calls below skip them;
                    // itemState is still set. The mini player controls show the title only.
                    val textView = if (binding != null) binding.controlsBinding.titleText as TextView else null
                    val iconView = if (binding != null) binding.controlsBinding.leftIcon as AppCompatImageView else null

                    if (textView != null) {
                        textView.text = itemState.title
                    }
                    textView?.isSelected = true
                    // Safe-call arguments are not evaluated for a null receiver, so without a
                    // binding the favrtSong!! check never runs and cannot throw.
                    iconView?.setImageResource(
                        if (itemState.favrtSong!!) R.drawable.heart_1 else R.drawable.heart
                    )
                }
                return
            }
        }
    }

    // The value is MainViewModel.getSongsLive()'s list of played songs; its last one is the current song
    // (as CallbackDispatcher 12 reads it).
    private fun currentSong(value: Any?): SongsModel? = ((value as List<*>?)?.lastOrNull() as MediaItem2?)?.let {
        // A null value or an empty list yields null, and the caller then changes nothing. With
        // three items, only the third is converted, and songType is always audio. A last element
        // that is not a MediaItem2 throws.
        SongsModel(songName = it.title, filePath = it.composer, favrtSong = it.favorite, songAlbum = it.album, songType = "audio")
    }
}
