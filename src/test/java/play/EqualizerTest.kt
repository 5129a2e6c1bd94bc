/*
 * Opens the equalizer fragment on a real MediaPlayer session in a FragmentActivity and checks each
 * control against the equalizer and EqualizerConfig. There is one band seek bar per equalizer
 * band, and moving the first to its maximum sets that band to the top of the level range in both
 * places. Choosing the last preset enables it, and a bass change of 19 stores 1000.
 */
package play

import android.app.Application
import android.media.MediaPlayer
import android.os.Looper
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import equalizer.Equalizer2
import equalizer.EqualizerConfig
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerTest {

    @Test
    fun bandsBassAndPresetsActOnThePlayingSession() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Gives the fragment's views an AppCompat theme, which the plain activity does not set.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val session = MediaPlayer().audioSessionId
        // The way the player's menu opens it
        val fragment = Equalizer2.newBuilder().setAccentColor(0xFFD53949.toInt()).newInstance(session)
        // commitNow attaches the fragment at once, so requireView works right after; the idle then
        // runs any work the fragment posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val eq = fragment.equalizer!!
        val bands = fragment.requireView().findViewById<LinearLayout>(R.id.equalizerBands)
        assertEquals(eq.numberOfBands.toInt(), bands.childCount)
        val band0 = bands.getChildAt(0) as SeekBar
        band0.progress = band0.max
        // Index 1 of bandLevelRange is the upper bound, the level a full seek bar must give.
        assertEquals(eq.bandLevelRange[1], eq.getBandLevel(0))
        assertEquals(eq.bandLevelRange[1].toInt(), EqualizerConfig.bandLevels[0])

        // Touching a band chooses the user's own preset, the last one
        fragment.selectPreset(fragment.presets.size - 1)
        assertTrue(fragment.presets.last().enabled!!)

        val bass = fragment.requireView().findViewById<SeekBar>(R.id.bassBoostSeekBar)
        // The shadow's listener is called directly with fromUser true, as a user's drag would
        // report it.
        shadowOf(bass).onSeekBarChangeListener.onProgressChanged(bass, 19, true)
        assertEquals(1000.toShort(), EqualizerConfig.bassValue)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
