package itemclicks

import android.view.View
import app.dispatch.MenuActionHandler
import app.model2.FolderGroup
import app.model2.SongRecord
import app.ui.OnViewIndexListener
import app.ui.getOrNullAt
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFolderFragment

/**
 * A tap on a row of the video folders (kind 27): the folder's videos go to the view model's
 * folderVideos and its name to lastSearchText, and the folder's video list opens. Ad rows do
 * nothing.
 */
class FolderItemOnLongClickListener(private val fragment: VideoFolderFragment, private val kind: Int) : OnViewIndexListener {
    override fun onSelected(view: View, index: Int) {
        val folder = fragment.adapter.list.getOrNullAt(index)?.dataList as? FolderGroup ?: return
        val viewModel = fragment.viewModel
        // The device videos (songsData) whose path (url) lies in this folder, in their order.
        val videos = ArrayList<SongRecord>()
        viewModel.songsData.value?.forEach { if (folder.files.contains(it.url)) videos.add(it) }
        viewModel.lastSearchText = folder.folderPath?.substringAfterLast('/')
        viewModel.folderVideos.value = videos
        fragment.runWhenAttached { MenuActionHandler(14).invoke(it) }
    }
}
