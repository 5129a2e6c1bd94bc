package startup

import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import app.billing.BillingViewModel
import app.library.MainViewModel
import app.model.AppViewModel
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** The program's start as Android makes it: KoinStart, then the launcher activity with its splash. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun stop() = AppHost.stop()

    @Test
    fun theAppStartsOnItsSplash() {
        AppHost.grantPermissions()
        val activity = AppHost.launch().get() as FragmentActivity
        AppHost.run(Duration.ofSeconds(2))
        assertEquals("MainActivity", activity.javaClass.simpleName)
        assertEquals(AppHost.shown.toString(), "SplashFragment", AppHost.shown.first { it != "NavHostFragment" })
        // The container KoinStart started holds the app's own module.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<MediaDb>())
        assertNotNull(koin.get<AppViewModel>())
        assertNotNull(koin.get<MainViewModel>())
        assertNotNull(koin.get<BillingViewModel>())
    }

    @Test
    fun aNewUserGoesThroughOnboardingPaywallAndLanguageToTheMainScreen() {
        val activity = AppHost.toMain()
        val shown = AppHost.fragments(activity)
        assertTrue(shown.toString(), shown.any { it.trim() == "MainFragment" })
        // The age gate's own path made the SDKs ready, and the first run is recorded.
        assertEquals(true, KoinStart.ageSdkReady.value)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertTrue(prefs.getBoolean("onboardingSeen", false) && prefs.getBoolean("languageSelection", false))
    }

    @Test
    fun aReturningUserGoesFromTheSplashToTheMainScreen() {
        AppHost.returningUser()
        AppHost.grantPermissions()
        val activity = AppHost.launch().get() as FragmentActivity
        AppHost.run(Duration.ofSeconds(13))
        val shown = AppHost.fragments(activity)
        assertTrue(shown.toString(), shown.any { it.trim() == "MainFragment" })
        assertTrue(shown.toString(), shown.none { it.contains("Onboarding") || it.contains("Language") })
    }
}
