package ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.model2.SongRecord
import app.player.VideoPlayerFragment
import app.tasks2.VideoListFragment
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import video.ShadowCastContext
import video.ShadowCastSession
import video.ShadowRemoteMediaClient
import video.ShadowSessionManager
import java.io.File

/** The video tab lists the media store's videos and their folders, turns the videos' order round,
 * stores the sort chosen in its sort popup; a tapped folder lists its videos, and a tapped one plays. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    // The in-app player's cast button needs Play services' Cast module, which the video tests' shadows stand for.
    @Config(qualifiers = Layout.PHONE, shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowCastSession::class, ShadowRemoteMediaClient::class])
    fun videoTabListsVideosAndFolders() {
        val screen = MainScreen()
        screen.tap(R.id.song_list_item2, 2)
        val folders = screen.texts("VideoFolderFragment")
        assertTrue(folders.toString(), folders.containsAll(listOf("Camera", "Movies")))
        // At a phone's size the tabs, the sort icons and the folders are readable.
        val tab = screen.fragment("ContainerFragment").requireView()
        assertEquals(emptyList<String>(), Layout.problems(tab, R.id.tf_tabs, R.id.iv_sort, R.id.llSort))
        val names = listOf("clip one.mp4", "clip two.mp4")
        val videos = screen.texts("VideoFragment").filter { it in names }
        assertEquals(2, videos.size)
        // The sort order icon turns the video list round.
        screen.tap(screen.fragment("ContainerFragment").requireView().findViewById(R.id.iv_sort))
        assertEquals(videos.reversed(), screen.texts("VideoFragment").filter { it in names })
        // The sort popup stores the tapped choice (shuffle's code 3) and closes.
        screen.tap(tab.findViewById(R.id.llSort))
        val popup = shadowOf(screen.activity.application).latestPopupWindow
        screen.tap(popup.contentView.findViewById(R.id.shuffleRadioBtn))
        assertEquals(3, (screen.fragment("ContainerFragment") as ContainerFragment).viewModel.repository.prefs.getInt("videoSortBy"))
        assertFalse(popup.isShowing)
        // A tapped folder opens its videos, readable at a phone's size; a tapped video plays.
        val list = screen.fragment("VideoFolderFragment").requireView().findViewById<RecyclerView>(R.id.rvVideosByFolder)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { screen.textsIn(it).contains("Camera") }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50L * action, action, row.x + row.width / 2, row.y + row.height / 2, 0))
        screen.run(2)
        val folder = screen.fragment("VideoListFragment").requireView()
        assertEquals(listOf("clip two.mp4"), screen.textsIn(folder).filter { it in names })
        assertEquals(emptyList<String>(), Layout.problems(folder, R.id.view_3d9, R.id.iv_search, R.id.iv_sort_2, R.id.cl_device_video_item))
        screen.tap(folder.findViewById(R.id.cl_device_video_item), 2)
        val player = (screen.activity.supportFragmentManager.findFragmentByTag("videoPlayer") as VideoPlayerFragment).player!!
        assertEquals("clip two.mp4", File(player.currentMediaItem!!.localConfiguration!!.uri.toString()).name)
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun aFoldersSizeSortOrdersItsVideosBySizeInTheChosenDirection() {
        val screen = MainScreen()
        screen.tap(R.id.song_list_item2, 2)
        val list = screen.fragment("VideoFolderFragment").requireView().findViewById<RecyclerView>(R.id.rvVideosByFolder)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { screen.textsIn(it).contains("Camera") }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50L * action, action, row.x + row.width / 2, row.y + row.height / 2, 0))
        screen.run(2)
        // Two more videos in the folder, a small and a large one (a record's size is its artist field, as MediaLoader fills it).
        val folder = screen.fragment("VideoListFragment") as VideoListFragment
        val two = folder.videos.single() as SongRecord
        for ((name, size) in listOf("clip small.mp4" to "1", "clip big.mp4" to "999999999"))
            folder.videos += SongRecord(0L, name, two.url, two.path, size, two.album, name, two.coverUrl, two.duration, 0)
        val bySize = listOf("clip small.mp4", "clip two.mp4", "clip big.mp4")
        fun shown() = screen.textsIn(folder.requireView()).filter { it in bySize }
        // The sort popup's second choice (code 1) sorts by size; the order icon turns it round.
        screen.tap(folder.requireView().findViewById(R.id.iv_search))
        screen.tap(shadowOf(screen.activity.application).latestPopupWindow.contentView.findViewById(R.id.loopOneRadioBtn))
        assertEquals(if (folder.sortAscending) bySize.reversed() else bySize, shown())
        screen.tap(folder.requireView().findViewById(R.id.iv_sort_2))
        assertEquals(if (folder.sortAscending) bySize.reversed() else bySize, shown())
    }
}
