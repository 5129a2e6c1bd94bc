/*
 * Binds a folder row in a RecyclerView: the folder path, or "Root" when it is null, and the file
 * count followed by a localized label.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.FolderGroup
import musicplayer.hdvideoplayer.backgroundmusic.R

class VideosByFolderHolder(private val itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {


    val tv_folder_name = itemViewGroup.findViewById<TextView>(R.id.tv_folder_name)
    val tv_folder_tracks = itemViewGroup.findViewById<TextView>(R.id.tv_folder_tracks)

    fun setData(modelVideos: FolderGroup) {
        tv_folder_name.text = modelVideos.folderPath ?: "Root"
        // For example, a folder holding 4 files shows "4" followed by the Videos string.
        tv_folder_tracks.text = "${modelVideos.files.size} ${itemViewGroup.context.getString(R.string.Videos)}"
    }
}
