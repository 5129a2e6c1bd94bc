package ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.player.VideoPlayerFragment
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
}
