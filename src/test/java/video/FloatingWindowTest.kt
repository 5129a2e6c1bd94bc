/*
 * Moves a video from MyPlayer into the floating window run by FloatingVideoPlayerService, and
 * drives that window on the Robolectric host. The first test opens a video as another app would,
 * taps the player's button for the window, and then runs the service from the intent the finishing
 * player started. It checks the window's drag, its three zoom sizes, the maximise button that
 * reopens MyPlayer, and the close button. The second test fills SharedStateHolder's entries
 * itself, starts the service at position 0, and sends it skip and togglepause actions.
 * VideoHost.end runs after each test.
 */
package video

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.VideoView
import app.model2.SongRecord
import app.ui.SharedStateHolder
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration

/** The playing video moves to the floating window, changes size, goes back to the player and closes. */
@RunWith(RobolectricTestRunner::class)
class FloatingWindowTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theVideoMovesToTheFloatingWindowAndBack() {
        val (first, _) = VideoHost.twoVideos(tmp.newFolder("Movies"))
        ShadowSettings.setCanDrawOverlays(true) // the user allowed drawing over other apps
        val player = VideoHost.openFromAnotherApp(first).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))

        player.findViewById<View>(R.id.exoAudioAdvance).performClick()
        AppHost.run(Duration.ofSeconds(1))
        // Robolectric does not run a started service on its own, so the test picks up the intent
        // MyPlayer started with nextStart and hands it to runService.
        assertTrue(player.isFinishing)
        VideoHost.runService(FloatingVideoPlayerService::class.java,
            VideoHost.nextStart(FloatingVideoPlayerService::class.java)!!)
        AppHost.run(Duration.ofSeconds(1))
        // mFloatingView is read from the service class, not from an instance, right after the
        // service has run for a second.
        val window = FloatingVideoPlayerService.mFloatingView!!
        assertTrue(window.isAttachedToWindow)
        assertEquals(first.toString(), shadowOf(window.findViewById<VideoView>(R.id.video_player_view)).videoPath)
        assertEquals(emptyList<String>(), Layout.problems(window, R.id.close_video, R.id.img_pause_video, R.id.btn_zoom, R.id.btn_prev,
            R.id.iv_play_song_video, R.id.btn_next))

        // A drag moves the window; the zoom button then cycles it through its three sizes where it was dragged to.
        val touch = window.findViewById<View>(R.id.viewTouch)
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 60f, 90f, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 60f, 90f, 0))
        // The pointer went down at (10, 10) and was lifted at (60, 90), a move of 50 right and 80
        // down, and the window's x and y are expected to equal that move.
        assertEquals(50 to 80, (window.layoutParams as WindowManager.LayoutParams).let { it.x to it.y })
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        val widths = (1..3).map {
            window.findViewById<View>(R.id.btn_zoom).performClick()
            (window.layoutParams as WindowManager.LayoutParams).width
        }
        // The three clicks give 280 dp, then full width, then 240 dp, in that order; at a density
        // of 2 the widths are 560, MATCH_PARENT (-1) and 480.
        assertEquals(listOf((280 * density).toInt(), WindowManager.LayoutParams.MATCH_PARENT, (240 * density).toInt()), widths)
        // Zooming changes only the width, so the window stays where the drag left it.
        assertEquals(50 to 80, (window.layoutParams as WindowManager.LayoutParams).let { it.x to it.y })

        // Maximise reopens the full player on the same video.
        window.findViewById<View>(R.id.img_pause_video).performClick()
        // The maximise button starts an activity with the popWindowAction action, and
        // AppHost.launch opens that intent as a new MyPlayer.
        val back = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("popWindowAction", back.action)
        val full = AppHost.launch(back).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(first, full.player!!.currentMediaItem!!.localConfiguration!!.uri)

        // Close takes the window off the screen.
        window.findViewById<View>(R.id.close_video).performClick()
        AppHost.run(Duration.ofMillis(500))
        assertFalse(window.isAttachedToWindow)
    }

    @Test
    fun theMediaButtonsSkipAndTogglePauseActOnTheShownWindow() {
        val dir = tmp.newFolder("Movies")
        VideoHost.twoVideos(dir)
        ShadowSettings.setCanDrawOverlays(true)
        val paths = listOf("first.mp4", "second.mp4", "first.mp4").map { File(dir, it).path }
        // The shared list is built under SharedStateHolder.lock, with first.mp4 at both ends; each
        // record carries its path twice and its file name.
        synchronized(SharedStateHolder.lock) { SharedStateHolder.entries = ArrayList(paths.map { SongRecord(null, null, it, it, null, null, File(it).name, null, 0L, 1) }) }
        val app = RuntimeEnvironment.getApplication()
        // The extra videoPosition 0 makes paths[0] the window's first video.
        val service = VideoHost.runService(FloatingVideoPlayerService::class.java, Intent(app, FloatingVideoPlayerService::class.java).putExtra("videoPosition", 0))
        AppHost.run(Duration.ofSeconds(1))
        // Each command calls onStartCommand on the same service object, using the action name
        // under the app's package prefix.
        fun command(name: String) = service.onStartCommand(Intent(app, FloatingVideoPlayerService::class.java).setAction("musicplayer.hdvideoplayer.backgroundmusic.$name"), 0, 2)
        val video = FloatingVideoPlayerService.mFloatingView!!.findViewById<VideoView>(R.id.video_player_view)
        // Next plays the next video; play/pause pauses or resumes it where it is.
        command("skip")
        assertEquals(paths[1], shadowOf(video).videoPath)
        // The state before the toggle is read first, so the check holds whether or not the window
        // was playing.
        val playing = video.isPlaying
        command("togglepause")
        assertEquals(paths[1], shadowOf(video).videoPath)
        assertEquals(!playing, video.isPlaying)
    }
}
