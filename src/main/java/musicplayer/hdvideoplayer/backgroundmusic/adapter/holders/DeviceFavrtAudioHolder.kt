/*
 * Binds one favourite-song row in a RecyclerView. It sets the title and shows the marker icon for
 * "youtube" rows but hides it for "audio" rows. It loads the thumbnail from a web image path built
 * from filePath for "youtube" rows, or from the file's embedded picture for "audio" rows. A tap
 * rebuilds playBucket from the whole bound list and passes it to the main fragment. A "youtube"
 * entry at the tapped position goes to inflateMusicFrameLayout, and any other entry goes to
 * openPlayBucket with that position.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.model2.PlayBucket
import app.model2.SongsModel

import java.io.File
import java.io.FileInputStream

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class DeviceFavrtAudioHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {
    val tv_audio_name = itemViewGroup.findViewById<TextView>(R.id.tvAudioTitile)
    val cl_audio_parent_item = itemViewGroup.findViewById<ConstraintLayout>(R.id.clParentAudioFile)
    val iv_media = itemViewGroup.findViewById<ImageView>(R.id.imgFile)
    val iv_home_youtube = itemViewGroup.findViewById<ImageView>(R.id.imgHome)
    /**
     * Public and kept across binds. It is cleared and refilled only on a tap, and that same list
     * object is handed to the fragment.
     */
    var playBucket: ArrayList<PlayBucket> = ArrayList()
    private var audioList: ArrayList<SongsModel> = ArrayList()
    private var audioPosition: Int? = null

    fun setData(model: SongsModel, position: Int, list: ArrayList<SongsModel>) {
        audioList = list
        audioPosition = position
        tv_audio_name.text = model.songName
        // The listener captures the list and position from this bind. For example, tapping row 2
        // of a 5-song list builds 5 entries and opens at index 2.
        cl_audio_parent_item.setOnClickListener {
            playBucket.clear()
            for (i in list) {
                playBucket.add(PlayBucket(
                    title = i.songName,
                    songFrom = i.songAlbum,
                    imagePath = i.filePath,
                    favrtSong = i.favrtSong,
                    songType = i.songType,
                    albumArtUrl = i.albumArtUrl.toString()))
            }
            //For play youtube audio
            if (playBucket[position].songType.equals("youtube", false)) {
                (itemViewGroup.context as MainActivity).mainFragment?.inflateMusicFrameLayout(playBucket)
            } else {
                (itemViewGroup.context as MainActivity).mainFragment?.openPlayBucket(position, playBucket)
            }
        }
        //For Youtube Icon
        if (model.songType.equals("youtube", false)) {
            //For Youtube Icon
            iv_home_youtube.visibility = View.VISIBLE

        } else if (model.songType.equals("audio", false)) {
            iv_home_youtube.visibility = View.GONE
        }
        // Matching ignores case, so "YouTube" also counts. A songType other than "youtube" or
        // "audio" leaves the icon visibility and image as the recycled view last had them.
        if (model.songType.equals("youtube", false)) {
            Glide.with(itemViewGroup.context).load("https://i.ytimg.com/vi/" + model.filePath + "/hqdefault.jpg").b().into(iv_media)
        } else if (model.songType.equals("audio", false)) {
            // filePath must be non-null here. If the file is missing, no image is set.
            val fExists2 = File(model.filePath!!).exists()
            if (fExists2) {
                val metaRetriver = MediaMetadataRetriever()
                val inputStream = FileInputStream((model.filePath))
                // The stream is closed and the retriever released in finally blocks, so both are
                // freed even when setDataSource or embeddedPicture throws.
                try { metaRetriver.setDataSource(inputStream.fd) } finally { inputStream.close() }
                val art: ByteArray? = try { metaRetriver.embeddedPicture } finally { metaRetriver.release() }
                if (art != null) {
                    val songImage: Bitmap? = BitmapFactory.decodeByteArray(art, 0, art.size)
                    Glide.with(itemViewGroup.context).load(songImage).b().into(iv_media)
                } else {
                    // A file with no embedded picture shows the generic music icon.
                    iv_media.setImageResource(R.drawable.ic_music_file_icon)
                }
            }
        }
    }
}
