package settings

import android.view.View
import app.player.AudioPlayerFragment2
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import play.RowTap

/** The player theme: the audio player's style icon opens the picker; the applied theme dresses the player. */
@RunWith(RobolectricTestRunner::class)
class PlayerThemeTest {
    @After
    fun stop() = Screen.stop()

    @Test
    fun thePickedPlayerThemeDressesThePlayer() {
        // A track tapped in the list of all tracks plays; the main screen opens its player.
        val tap = RowTap(ui.MainScreen())
        try {
            tap.play(1)
            val activity = tap.screen.activity as MainActivity
            activity.mainFragment!!.openAudioPlayer()
            tap.screen.run(2)
            val player = activity.supportFragmentManager.findFragmentByTag("audioPlayer") as AudioPlayerFragment2
            assertEquals(R.layout.audio_player_theme_1, player.requireView().sourceLayoutResId)
            // The style icon opens the picker; the user swipes two themes on and applies the third.
            tap.screen.tap(player.ivSpeedIcon!!, 2)
            val picker = activity.supportFragmentManager.findFragmentByTag("AudioPlayerThemeSelection")!!
            val carousel = picker.requireView().findViewById<ImageCarousel>(R.id.carouselView)
            carousel.recyclerView.smoothScrollBy(carousel.width * 2, 0)
            tap.screen.run(2)
            tap.screen.tap(picker.requireView().findViewById<View>(R.id.btnApply), 2)
            // The picker is gone and the player is made again in the third theme's layout.
            assertNull(activity.supportFragmentManager.findFragmentByTag("AudioPlayerThemeSelection"))
            val again = activity.supportFragmentManager.findFragmentById(R.id.lyPlayerFragmentLarge) as AudioPlayerFragment2
            assertNotSame(player, again)
            assertEquals(R.layout.audio_player_theme_3, again.requireView().sourceLayoutResId)
        } finally {
            tap.controller?.destroy()
        }
    }
}
