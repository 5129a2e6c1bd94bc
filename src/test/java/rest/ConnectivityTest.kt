/*
 * Tests that ConnectivityObserver turns ConnectivityManager network callbacks into a flow of
 * Booleans. Each test collects the flow on an unconfined scope and finds the callback it
 * registered through the shadow ConnectivityManager. It then calls that callback by hand and
 * compares the collected values; cancelling the scope ends collection.
 */
package rest

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun networkEventsArriveAsTrueAndFalseUntilCollectionStops() {
        val seen = mutableListOf<Boolean>()
        // Unconfined runs the collector at once on this thread, so the callback is registered
        // before launch returns, and each emission lands in seen before the next line.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { ConnectivityObserver(app, 4).observe().collect { seen += it } }
        val callbacks = shadowOf(cm).networkCallbacks
        // One collection of observe registers exactly one callback.
        assertEquals(1, callbacks.size)
        val network = ShadowNetwork.newInstance(7)
        callbacks.first().onAvailable(network)
        callbacks.first().onLost(network)
        // Available maps to true and lost to false, in call order.
        assertEquals(listOf(true, false), seen)
        scope.cancel()
        // Cancelling collection unregisters the callback, leaving none.
        assertEquals(0, shadowOf(cm).networkCallbacks.size)
    }

    @Test
    fun capabilitiesCountOnlyOnceValidated() {
        val seen = mutableListOf<Boolean>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { ConnectivityObserver(app, 4).observe().collect { seen += it } }
        val callback = shadowOf(cm).networkCallbacks.first()
        val caps = ShadowNetworkCapabilities.newInstance()
        // The first change lacks the validated capability and emits false; adding
        // NET_CAPABILITY_VALIDATED to the same object makes the second change emit true.
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(7), caps)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(7), caps)
        assertEquals(listOf(false, true), seen)
        scope.cancel()
    }
}
