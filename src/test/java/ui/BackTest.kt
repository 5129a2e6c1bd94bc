package ui

import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back closes a screen opened over the main screen (all tracks, settings); on the bare main screen it leaves the app. */
@RunWith(RobolectricTestRunner::class)
class BackTest {
    @After
    fun stop() = AppHost.stop()

    @Test
    fun backClosesTheOpenedScreenThenLeavesTheApp() {
        val screen = MainScreen()
        val activity = screen.activity
        fun back() { activity.onBackPressedDispatcher.onBackPressed(); screen.run() }
        // The added screens beside the main screen's nav host.
        fun opened() = AppHost.fragments(activity).filter { !it.startsWith(" ") && it != "NavHostFragment" }

        screen.tap(screen.all(R.id.cv_all_audio_click).first(), 2)
        assertEquals(listOf("AllTracksClickFragment"), opened())
        back()
        assertEquals(emptyList<String>(), opened())
        assertTrue(screen.fragment("MainFragment").isVisible)
        screen.tap(R.id.avatar_icon, 2)
        assertEquals(listOf("ProfileFragment"), opened())
        back()
        assertEquals(emptyList<String>(), opened())
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }
}
