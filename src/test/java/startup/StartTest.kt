/*
 * Launches the app through AppHost under Robolectric and follows its start in three cases. A plain
 * launch must land on the splash with the Koin container filled. A first run is stepped by
 * AppHost.toMain screen by screen to the main screen. A returning user's splash moves on by
 * itself. AppHost.stop runs after each test.
 */
package startup

import android.preference.PreferenceManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import app.billing.BillingViewModel
import app.library.MainViewModel
import app.model.AppViewModel
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
        // The first shown fragment other than the nav host must be the splash; on failure the
        // message lists all shown fragments.
        assertEquals(AppHost.shown.toString(), "SplashFragment", AppHost.shown.first { it != "NavHostFragment" })
        // The container KoinStart started holds the app's own module.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<MediaDb>())
        assertNotNull(koin.get<AppViewModel>())
        assertNotNull(koin.get<MainViewModel>())
        assertNotNull(koin.get<BillingViewModel>())
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun aNewUserGoesThroughOnboardingPaywallAndLanguageToTheMainScreen() {
        // At a phone's size each first-run screen shows its texts and the controls the user taps readably.
        val controls = mapOf(
            "onboarding" to intArrayOf(R.id.action, R.id.video_view), "rating" to intArrayOf(R.id.rb_review_gating),
            "paywall" to intArrayOf(R.id.image_view_81f, R.id.button_134), "language" to intArrayOf(R.id.image_view, R.id.recycler_view_4)
        )
        val screens = ArrayList<String>()
        val buttons = ArrayList<String>()
        // toMain calls back with each first-run screen's name and root view; getValue throws for a
        // name missing from controls, so an unexpected screen fails the run.
        val activity = AppHost.toMain { name, root ->
            screens += name
            if (name == "onboarding") buttons += root.findViewById<TextView>(R.id.btn_text).text.toString()
            assertEquals(name, emptyList<String>(), Layout.problems(root, *controls.getValue(name)))
        }
        // Three onboarding pages come before rating, paywall and language; their button labels
        // read Next, then Continue twice.
        assertEquals(listOf("onboarding", "onboarding", "onboarding", "rating", "paywall", "language"), screens)
        assertEquals(listOf("Next", "Continue", "Continue"), buttons)
        val shown = AppHost.fragments(activity)
        assertTrue(shown.toString(), shown.any { it.trim() == "MainFragment" })
        // The age gate's own path made the SDKs ready, and the first run is recorded.
        assertEquals(true, KoinStart.ageSdkReady.value)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Both first-run flags must be stored true; false is the default when a key is absent.
        assertTrue(prefs.getBoolean("onboardingSeen", false) && prefs.getBoolean("languageSelection", false))
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun aReturningUserGoesFromTheSplashToTheMainScreen() {
        // Set before launch, so the app starts past the first-run screens.
        AppHost.returningUser()
        AppHost.grantPermissions()
        val activity = AppHost.launch().get() as FragmentActivity
        AppHost.run(Duration.ofSeconds(1))
        // While the splash waits, at a phone's size, it shows its logo and texts readably.
        val splash = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single()
        assertEquals(splash.javaClass.simpleName, emptyList<String>(), Layout.problems(splash.requireView(), R.id.splash_logo))
        // Twelve more seconds give the splash time to move on without any tap.
        AppHost.run(Duration.ofSeconds(12))
        val shown = AppHost.fragments(activity)
        assertTrue(shown.toString(), shown.any { it.trim() == "MainFragment" })
        assertTrue(shown.toString(), shown.none { it.contains("Onboarding") || it.contains("Language") })
    }
}
