/*
 * Binds one video entry from a ProfileRecord's song: the name, a time text and a centre-cropped
 * Glide thumbnail, plus menu, share and play clicks. The play click refills the holder's
 * videoModel list with only this song and passes it to the main fragment, starting at index 0.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import app.model2.ProfileRecord
import app.model2.SongRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.hideKeyboard
import app.ui.shareFile
import app.ui.showToast

class LibraryVideoHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    var videoModel: ArrayList<SongRecord> = arrayListOf()

    val tv_videoName = itemView.findViewById<TextView>(R.id.tv_videoName)
    val tv_videoTime = itemView.findViewById<TextView>(R.id.tv_videoTime)
    val iv_video_thumb = itemView.findViewById<ImageView>(R.id.iv_video_thumb)
    val iv_libraryVideoMenu = itemView.findViewById<ImageView>(R.id.iv_libraryVideoMenu)
    val iv_share_file = itemView.findViewById<ImageView>(R.id.iv_share_file)
    val cl_libraryvideoplay = itemView.findViewById<ConstraintLayout>(R.id.cl_libraryvideoplay)

    fun setData(model: ProfileRecord) {

        // model.song must be non-null here and in every click handler, because each !! throws
        // NullPointerException otherwise.
        tv_videoName.text = model.song!!.genre
        tv_videoTime.text = model.song!!.path
        // The song's url is the thumbnail source here and, in the share handler, the local file
        // path.
        Glide.with(itemViewGroup.context).load(model.song!!.url).centerCrop().into(iv_video_thumb)

        iv_libraryVideoMenu.setOnClickListener {

            itemViewGroup.context.showToast("Menu Clicked")
        }

        iv_share_file.setOnClickListener {

            itemViewGroup.context.shareFile(File(model.song!!.url))
        }

        cl_libraryvideoplay.setOnClickListener {

            cl_libraryvideoplay?.hideKeyboard()
            // Clearing before the add keeps the list at one item, so repeated clicks don't grow
            // it. The next line casts the context to MainActivity, which must hold.
            videoModel.clear()
            videoModel.add(model.song!!)
            (itemViewGroup.context as MainActivity).mainFragment?.playVideoOnce(0, videoModel)

        }
    }
}
