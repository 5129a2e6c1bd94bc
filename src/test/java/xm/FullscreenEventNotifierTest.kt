/*
 * Checks the notifier that hands load results to full-screen listeners. onLoaded does not call a
 * listener at once: delivery happens on the main looper, so results appear only after the looper
 * is idled. Both tests share one no-fill LoadResult and a Recorder that keeps every
 * placement/result pair in call order. The second test shows that removing a listener before the
 * event stops delivery.
 */
package xm

import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.milliseconds

/**
 * The full-screen facades hand their events to the app's listeners through the notifier, on the
 * main thread: a no-fill load reaches the listener as a LoadResult without a successful instance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullscreenEventNotifierTest {

    private class Recorder : FullscreenListener {
        val loaded = mutableListOf<Pair<String, LoadResult>>()
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            loaded += placementId to loadResult
        }
    }

    /**
     * A waterfall whose single instance failed with a load error and none succeeded, so
     * successResultOrNull is expected to return null.
     */
    private val noFill = LoadResult(
        waterfallId = "w1",
        instances = listOf(
            InstanceResult.Failure(
                InstanceInformation("i1", "Local", "local", 1.0f),
                20.milliseconds,
                InstanceError.LoadFailed(adapterCode = 3, errorName = "no_fill"),
            )
        ),
        lifecycleId = "l1",
    )

    @Test
    fun noFillLoadReachesTheListenerOnTheMainThread() {
        val notifier = FullscreenEventNotifier<Recorder>()
        val listener = Recorder()
        notifier.addListener(listener)
        notifier.onLoaded("interstitial-1", noFill)
        // Still empty just after onLoaded, because delivery waits on the main looper and
        // Robolectric runs it only when the test idles it.
        assertTrue(listener.loaded.isEmpty())

        // Idling runs every task posted so far, including the pending delivery.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("interstitial-1" to noFill), listener.loaded)
        // single() also fails if the listener was called more than once.
        assertNull(listener.loaded.single().second.successResultOrNull())
    }

    @Test
    fun removedListenerGetsNothing() {
        val notifier = FullscreenEventNotifier<Recorder>()
        val listener = Recorder()
        notifier.addListener(listener)
        // Removed before onLoaded, so even after the looper runs there is nothing for this
        // listener.
        notifier.removeListener(listener)
        notifier.onLoaded("interstitial-1", noFill)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listener.loaded.isEmpty())
    }
}
