/*
 * Binds one folder group to a list row: setData shows a fixed folder icon, the group's artistName
 * as the label, and the number of entries in albums. A tap opens the folder through openAlbum,
 * passing the label text and the same file list. Every step runs inside one try, so an exception
 * is logged and leaves the row only partly bound.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import com.bumptech.glide.load.engine.DiskCacheStrategy

import analytics.Analytics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model2.ArtistGroup
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import java.io.File

class DeviceAudioFolderHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {

    val iv_album_icon: ImageView = itemViewGroup.findViewById(R.id.iv_album_icon)
    val tv_tv_album_name: TextView = itemViewGroup.findViewById(R.id.tv_tv_album_name)
    val tv_album_songs: TextView = itemViewGroup.findViewById(R.id.tv_album_songs)
    val cv_albumCLick: ConstraintLayout = itemViewGroup.findViewById(R.id.cv_albumCLick)

    /**
     * model.albums is the file list used for the icon check, the count and the click.
     */
    fun setData(model: ArtistGroup, position: Int, list: ArrayList<MediaItem2>) {
        try {
            val playlistMusicFiles = model.albums
            if (playlistMusicFiles.size > 0) {
                // The icon is always the folder drawable, with a crossfade. It is loaded only when
                // the first file exists on disk.
                if (File(playlistMusicFiles[0].composer!!).exists()) {
                    Glide.with(itemViewGroup.context)
                        .load(R.drawable.folder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.folder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(iv_album_icon)
                }
            }
            val folder = model.artistName
            // The click handler reads the label back from the TextView, so a folder with no name
            // opens under "<unknown>".
            if (folder != null) {
                tv_tv_album_name.let {
                    it.text = folder
                }
            } else {
                tv_tv_album_name.let {
                    it.text = "<unknown>"
                }
            }
            // For example, 7 files show "7 " followed by the songs string.
            tv_album_songs.let {
                it.text = playlistMusicFiles.size.toString() + " " + itemViewGroup.context.getString(
                    R.string.songs
                )
            }

            cv_albumCLick.setOnClickListener {
                Analytics.appComponent.setThreadTag("folder_click")
                Analytics.appComponent.logClick()
                (itemViewGroup.context as MainActivity).mainFragment?.openAlbum(tv_tv_album_name.text.toString(),
                    playlistMusicFiles
                )
            }
        } catch (e: Exception) {
            // The log entry joins the first file's string form with the exception text.
            Analytics.appComponent.logInfo(
                model.albums[0].toString() + e.toString()
            )
        }

    }
}
