package startup

import androidx.fragment.app.FragmentActivity
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** The program's start as Android makes it: KoinStart, then the launcher activity with its splash. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theAppStartsOnItsSplash() {
        AppHost.grantPermissions()
        val activity = AppHost.launch().get() as FragmentActivity
        AppHost.run(Duration.ofSeconds(2))
        assertEquals("MainActivity", activity.javaClass.simpleName)
        val shown = AppHost.fragments(activity)
        assertTrue(shown.toString(), shown.any { it.trim().startsWith("SplashFragment") })
    }
}
