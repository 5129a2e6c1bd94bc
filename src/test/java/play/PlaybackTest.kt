package play

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.SystemClock
import android.view.KeyEvent
import app.model2.PlayBucket
import com.xw.repo.BubbleSeekBar
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    // KoinStart starts the app's container once per process, as on a phone; each test is a new start.
    private lateinit var host: PlayerHost

    @After
    fun stopApp() {
        // The service ends (its ticker timer with it), as when the app's process ends.
        if (::host.isInitialized) host.controller.destroy()
        AppHost.stop()
    }

    private fun title(service: FloatingLayoutService) = service.playBucket[service.currentIndex].title

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTappedTrackPlaysInTheForegroundAndThePlayerShowsIt() {
        val tap = RowTap(ui.MainScreen())
        try {
            val service = tap.play(1)
            // The service is in the foreground with its media notification, playing the tapped file.
            assertEquals(11, shadowOf(service).lastForegroundNotificationId)
            val player = service.mediaPlayer!!
            assertTrue(player.isPlaying)
            assertEquals(DataSource.toDataSource(java.io.File("target/ui-media/Music/a2.wav").absolutePath), shadowOf(player).dataSource)
            // The player screen, as the app opens it over the main screen.
            val activity = tap.screen.activity as musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
            activity.mainFragment!!.openAudioPlayer()
            tap.screen.run(2)
            val player2 = activity.supportFragmentManager.findFragmentByTag("audioPlayer") as app.player.AudioPlayerFragment2
            assertEquals("Blue Harbour", player2.tvTitle?.text.toString())
            // The progress: seconds played out of the track's 12, with the times beside it.
            assertEquals(12, player2.progressSeekBar!!.max)
            assertTrue(player2.progressSeekBar!!.progress in 1..6)
            assertEquals("00:12", player2.tvArtist?.text.toString())
            // The main screen's mini player follows the service: play and pause each show, in a colour of their own.
            fun shown() = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888).also {
                activity.mainFragment!!.binding!!.playlistBar!!.rightIcon!!.drawable.run { setBounds(0, 0, 48, 48); draw(android.graphics.Canvas(it)) }
            }.getPixel(24, 24)
            val pause = shown()
            service.pause(); tap.screen.run(1)
            assertEquals(255, android.graphics.Color.alpha(pause))
            assertNotEquals(pause, shown())
        } finally {
            tap.controller?.destroy()
        }
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun thePlayersControlsDriveTheService() {
        host = PlayerHost()
        val service = host.tap(0)
        // Repeat all: next steps through the list in order (the service starts in shuffle).
        service.repeatMode = 0
        val player = host.openPlayer()
        val mp = service.mediaPlayer!!
        player.fabPlay!!.performClick(); host.run(500)
        assertFalse(mp.isPlaying)
        player.fabPlay!!.performClick(); host.run(500)
        assertTrue(mp.isPlaying)

        val before = service.currentIndex
        player.requireView().findViewById<android.view.View>(2131362843).performClick(); host.run(1000)
        assertEquals(before + 1, service.currentIndex)
        assertEquals(title(service), player.tvTitle?.text.toString())

        // Dragging the seek bar to 12 s plays on from there.
        val bar = player.progressSeekBar!!
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar); bar.progress = 12; drag.onStopTrackingTouch(bar); host.run(100)
        assertTrue(mp.currentPosition in 12000..12500)
        assertTrue(mp.isPlaying)

        // Speed 1.5 from the speed dialog's slider.
        player.tvSpeedLabel!!.performClick(); host.run(300)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(emptyList<String>(), Layout.problems(dialog.window!!.decorView, 2131362058, 2131364036, 2131363948))
        dialog.findViewById<BubbleSeekBar>(2131362058).setProgress(1.5f)
        assertEquals(1.5f, service.playbackSpeed)
        assertEquals("1.5x", player.tvSpeedLabel?.text.toString())

        // The mute button on a silent music stream (Robolectric's starts at 0) turns it back up to 3.
        player.requireView().findViewById<android.view.View>(2131362789).performClick(); host.run(100)
        assertEquals(3, service.volumeLive.value)
        assertEquals(3, (host.activity.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager).getStreamVolume(3))
    }

    @Test
    fun theNotificationsActionsAndTheHeadsetButtonDriveTheService() {
        host = PlayerHost()
        val service = host.tap(0)
        service.repeatMode = 0
        val manager = host.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(11)
        assertEquals("Alpha", notification.extras.getCharSequence("android.title").toString())
        assertEquals(listOf("previous", "play", "next", "close"), notification.actions.map { it.title.toString() })
        host.run(800)
        notification.actions[2].actionIntent.send(); host.run(100)
        assertEquals(1, service.currentIndex)
        assertEquals(title(service), shadowOf(manager).getNotification(11).extras.getCharSequence("android.title").toString())
        notification.actions[1].actionIntent.send(); host.run(100)
        assertFalse(service.mediaPlayer!!.isPlaying)

        // The headset button: once toggles play, twice skips.
        fun press(times: Int) {
            repeat(times) {
                host.activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(host.activity.packageName)
                    .putExtra(Intent.EXTRA_KEY_EVENT, SystemClock.uptimeMillis().let { KeyEvent(it, it, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0) }))
                host.run(50)
            }
            host.run(500)
            host.deliverStartedService()
            host.run(100)
        }
        press(1)
        assertTrue(service.mediaPlayer!!.isPlaying)
        host.run(800)
        val at = service.currentIndex
        press(2)
        assertEquals(at + 1, service.currentIndex)
    }

    @Test
    fun aYouTubeItemStopsTheLocalTrackAndFollowsAudioFocus() {
        host = PlayerHost()
        val service = host.tap(0)
        service.repeatMode = 0
        service.playBucket.add(1, PlayBucket(title = "Clip", songFrom = "YouTube", imagePath = "clip", songType = "youtube"))
        host.run(800)
        service.skipNext(); host.run(100)
        assertFalse(service.mediaPlayer!!.isPlaying)
        // A call takes audio focus, then gives it back: the YouTube item pauses, then plays on.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(service.isPlaying)
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(service.isPlaying)
    }
}
