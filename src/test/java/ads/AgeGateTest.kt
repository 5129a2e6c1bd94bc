/*
 * Checks the loader's error and success callbacks and the blocked screen under Robolectric with a
 * plain Application: the loader tests capture what a callback receives, then drain the main looper
 * before asserting, and the screen test sets up the activity, reads its views and presses back.
 */
package ads

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import em.ConsentFormLoader
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.utils.prilator.PrilaTorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgeGateTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun productionCheckWithoutPlayStoreFails() {
        // Starts at 0 rather than null, so an unchanged value shows the error callback never ran.
        var code: Int? = 0
        ConsentFormLoader(app, "", false).requestPrilaTor({ }, { code = it })
        // Runs work queued on the main looper, so any callback delivered there lands before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-2, code)
    }

    @Test
    fun testerSignalComesBackAsItsState() {
        var state: String? = null
        // With the third argument true, the given signal text reaches the success callback
        // unchanged.
        ConsentFormLoader(app, "SUPERVISED_APPROVAL_DENIED", true).requestPrilaTor({ state = it }, { })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SUPERVISED_APPROVAL_DENIED", state)
    }

    @Test
    fun blockedScreenShowsNoticeAndBackLeaves() {
        val controller = Robolectric.buildActivity(PrilaTorActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(PrilaTorActivity.isRunning)
        assertEquals(app.getString(R.string.age_signal_blocked), activity.requireViewById<TextView>(R.id.error_text).text.toString())
        assertEquals(View.GONE, activity.retryBtn.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
