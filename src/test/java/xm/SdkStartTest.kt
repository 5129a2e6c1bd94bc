package xm

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationMappingsHolder
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/** The mediation SDK from the app's start, against the local server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    @After
    fun endProcess() = AppHost.stop()

    @Test
    fun theAppsStartInitialisesTheSdkAgainstItsServer() {
        SdkHost.startApp()
        assertTrue(AdsManagerX.isXMediatorInitialized())
        // The app's callback got InitResult.Success.
        assertTrue(AdsManagerX.isAppLevelAdsInitializationSuccess)
        val paths = SdkHost.server.requests.map { it.path }
        assertTrue(paths.toString(), paths.containsAll(listOf("/xmediator/settings", "/xmediator/init")))
    }

    @Test
    fun anInterstitialLoadReachesTheNetworkAndEndsInNoFill() {
        SdkHost.startApp()
        val results = CopyOnWriteArrayList<Pair<String, LoadResult>>()
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results += placementId to loadResult }
        })
        XMediatorAds.interstitial.load("inter-placement")
        SdkHost.runUntil(20) { results.isNotEmpty() }

        val (placementId, result) = results.first()
        assertEquals("inter-placement", placementId)
        assertEquals(null, result.successResultOrNull())
        val instance = result.instances.single() as InstanceResult.Failure
        assertEquals("LocalNetwork", instance.information.name)
        assertEquals("NO_FILL", (instance.error as InstanceError.LoadFailed).errorName)
        assertTrue(SdkHost.server.requests.any { it.path == "/xmediator/waterfall" && it.body.contains("inter-placement") })

        // The SDK reports the request that found no ad to its server, each event with its fields.
        SdkHost.runUntil(10) { SdkHost.server.requests.any { it.path == "/xmediator/events" } }
        val events = SdkHost.server.requests.first { it.path == "/xmediator/events" }.body
        assertTrue(events, events.contains("\"session_id\"") && events.contains("\"name\""))
    }

    @Test
    fun theDebuggingSuiteOpensBothScreensWithTheSdksState() {
        val activity = SdkHost.startApp()
        XMediatorAds.openDebuggingSuite(activity)
        val loomit = SdkHost.start(shadowOf(activity).nextStartedActivity)
        assertEquals("LoomitDebuggingSuiteActivity", loomit.javaClass.simpleName)

        // The integration report names the mediator, its SDK version and the network the server gave.
        val report = SdkHost.open(loomit, "buttonIntegrationReport")
        val reportTexts = AppHost.visibleTexts(report)
        assertTrue(reportTexts.toString(), reportTexts.containsAll(listOf("X3M", "1.152.2", "LocalNetwork")))

        // Its debugger button opens the x3m suite, whose app info shows the app the SDK started for.
        val x3m = SdkHost.open(report, "fabDebugger")
        assertEquals("DebuggingSuiteActivity", x3m.javaClass.simpleName)
        val appInfo = AppHost.visibleTexts(SdkHost.open(x3m, "buttonAppInfo"))
        assertTrue(appInfo.toString(), appInfo.containsAll(listOf("local-app-key", "musicplayer.hdvideoplayer.backgroundmusic", "1.152.2")))
        // Its integration report names the network the server gave (its adapter's version is not in the manifest: missing).
        val x3mReport = AppHost.visibleTexts(SdkHost.open(x3m, "buttonIntegrationReport"))
        assertTrue(x3mReport.toString(), x3mReport.containsAll(listOf("LocalNetwork", "Adapter Missing")))
    }

    @Test
    fun aStoredMappingTableThatDoesNotParseIsRestoredAsEmpty() {
        val activity = SdkHost.startApp()
        val store = activity.applicationContext.xMediatorDataStore
        val key = stringPreferencesKey("mediation_network_mappings")
        // A mappings table whose write was cut short.
        runBlocking { store.edit { it[key] = "{\"banner\":" } }
        try {
            // The start restores the stored mappings; the restore ends (with none) instead of waiting for a table that parses.
            val ended = runBlocking { withTimeoutOrNull(5_000) { ServiceLocator.mediationNetworkMappingService.value.restoreMappings(); true } }
            assertEquals(true, ended)
            assertEquals(emptyMap<String, Any>(), InitializationMappingsHolder.mappings)
        } finally {
            runBlocking { store.edit { it.remove(key) } }
        }
    }
}
