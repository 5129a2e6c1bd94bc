package settings

import android.view.View
import androidx.fragment.app.Fragment
import app.player.AudioPlayerFragment2
import host.Layout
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
import org.robolectric.annotation.Config
import play.RowTap

/** The player theme: the audio player's style icon opens the picker; the applied theme dresses the player. */
@RunWith(RobolectricTestRunner::class)
class PlayerThemeTest {
    private var tap: RowTap? = null

    @After
    fun stop() {
        tap?.controller?.destroy()
        Screen.stop()
    }

    /**
     * A track tapped in the list of all tracks plays; the main screen opens its player (in the first theme),
     * whose style icon opens the picker; the user swipes two themes on.
     */
    private fun swipedPicker(): Triple<MainActivity, AudioPlayerFragment2, Fragment> {
        val tap = RowTap(ui.MainScreen()).also { tap = it }
        tap.play(1)
        val activity = tap.screen.activity as MainActivity
        activity.mainFragment!!.openAudioPlayer()
        tap.screen.run(2)
        val player = activity.supportFragmentManager.findFragmentByTag("audioPlayer") as AudioPlayerFragment2
        assertEquals(R.layout.audio_player_theme_1, player.requireView().sourceLayoutResId)
        tap.screen.tap(player.ivSpeedIcon!!, 2)
        val picker = activity.supportFragmentManager.findFragmentByTag("AudioPlayerThemeSelection")!!
        val carousel = picker.requireView().findViewById<ImageCarousel>(R.id.carouselView)
        carousel.recyclerView.smoothScrollBy(carousel.width * 2, 0)
        tap.screen.run(2)
        return Triple(activity, player, picker)
    }

    /** The player shown after the picker closed: made again, in the layout of the stored theme. */
    private fun playerAfter(activity: MainActivity, before: AudioPlayerFragment2): Int {
        assertNull(activity.supportFragmentManager.findFragmentByTag("AudioPlayerThemeSelection"))
        val again = activity.supportFragmentManager.findFragmentById(R.id.lyPlayerFragmentLarge) as AudioPlayerFragment2
        assertNotSame(before, again)
        return again.requireView().sourceLayoutResId
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theAppliedPlayerThemeDressesThePlayer() {
        val (activity, player, picker) = swipedPicker()
        assertEquals(emptyList<String>(), Layout.problems(picker.requireView(), R.id.ivBack, R.id.carouselView, R.id.btnApply))
        tap!!.screen.tap(picker.requireView().findViewById<View>(R.id.btnApply), 2)
        assertEquals(R.layout.audio_player_theme_3, playerAfter(activity, player))
    }

    @Test
    fun thePickersBackIconKeepsTheTheme() {
        val (activity, player, picker) = swipedPicker()
        tap!!.screen.tap(picker.requireView().findViewById<View>(R.id.ivBack), 2)
        assertEquals(R.layout.audio_player_theme_1, playerAfter(activity, player))
    }
}
