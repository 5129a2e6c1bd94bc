/*
 * Checks what the SDK's start sets going besides the init request. It reads the requests the local
 * server recorded and the services held by ServiceLocator. Each test starts the app through
 * SdkHost.startApp, which waits for initialization, and searches the recorded requests once it
 * returns. The last test initializes the ad-quality service with FailingAdQualityService, declared
 * at the end of the file, whose start always returns an initialization error.
 */
package xm

import android.os.Build
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.entities.NoOpAdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

/** The services the SDK's start sets going besides the init request: segmentation, its stats, device properties, purchases, ad quality. */
@RunWith(RobolectricTestRunner::class)
class SdkServicesTest {

    /**
     * Called after every test, passed or failed.
     */
    @After
    fun endProcess() = AppHost.stop()

    @Test
    fun theStartRecordsTheSessionAndSendsItsSegmentationReports() {
        SdkHost.startApp()
        // The init request carries the segmentation reports (one per timeframe) and the session count.
        val init = SdkHost.server.requests.first { it.path == "/xmediator/init" }.body
        // The body must hold a tfs array whose first element begins with a tf_id field.
        assertTrue(init, init.contains("\"tfs\":[{\"tf_id\""))
        // Searches inside the lts object, up to its first closing brace, for an sc field written
        // as 1.
        assertTrue(init, Regex("\"lts\":\\{[^}]*\"sc\":1").containsMatchIn(init))
        // The session is written to the session stats database (read back through the SDK's segmentation service).
        val stored = { runBlocking { ServiceLocator.segmentationSessionService.getConfiguration()?.sessionCount ?: 0 } }
        // Polled because the session write may finish after startApp returns. runUntil ends
        // silently on timeout, so the assertion follows.
        SdkHost.runUntil(10) { stored() > 0 }
        assertTrue(stored() > 0)
    }

    @Test
    fun theInitRequestCarriesTheDevicesProperties() {
        SdkHost.startApp()
        // The start sets up the device property providers (hardware, software ...) that the requests' device section reads.
        val init = SdkHost.server.requests.first { it.path == "/xmediator/init" }.body
        // Expects the device's Build model and OS release under keys model and osvr.
        assertTrue(init, init.contains("\"model\":\"${Build.MODEL}\"") && init.contains("\"osvr\":\"${Build.VERSION.RELEASE}\""))
        // The language is compared with the JVM's default locale.
        assertTrue(init, init.contains("\"language\":\"${Locale.getDefault().language}\""))
    }

    @Test
    fun aTrackedPurchaseIsSentToThePurchaseApi() {
        SdkHost.startApp()
        // A purchase of 4.99 EUR for sku-7; only the sku is matched in the request body below.
        XMediatorAds.eventTracker.track(PurchaseEvent(4.99, "EUR", "sku-7", "coins"))
        val sent = { SdkHost.server.requests.any { it.path == "/xmediator/purchase" && it.body.contains("sku-7") } }
        SdkHost.runUntil(20) { sent() }
        // Asserted once more after polling, since runUntil does not fail on its own.
        assertTrue(sent())
    }

    @Test
    fun theAdQualityPartnerTheInitAnswerNamesIsStartedAndShownInTheSuite() {
        val activity = SdkHost.startApp()
        XMediatorAds.openDebuggingSuite(activity)
        // Same route into the suite as the other screen tests: the queued intent is taken from the
        // activity's shadow.
        val loomit = SdkHost.start(shadowOf(activity).nextStartedActivity)
        val adQuality = SdkHost.open(loomit, "buttonAdQuality")
        val texts = AppHost.visibleTexts(adQuality)
        // The ad-quality screen must show the partner's name and two version strings.
        assertTrue(texts.toString(), texts.containsAll(listOf("AdQualityServiceStandIn", "1.0.0", "1.0.0.0")))
    }

    @Test
    fun anAdQualityPartnerWhoseStartFailsIsNotUsed() {
        val app = SdkHost.startApp().application
        // Names the failing partner by class name, with an empty map and a 5-second duration.
        val config = AdQualityServiceConfiguration(FailingAdQualityService::class.java.name, emptyMap(), 5.seconds)
        runBlocking { ServiceLocator.adQualityService.initialize(app, config, ServiceLocator.userPropertiesStore) }
        // After the partner's start returns an error, the provider's current service must not be
        // that partner.
        assertFalse(AdQualityServiceProvider.service is FailingAdQualityService)
    }
}

/** An ad-quality partner whose SDK fails to start. */
internal class FailingAdQualityService : AdQualityService {
    override val adapterVersion = "1"
    override val sdkVersion = "1"
    /**
     * Returns the initialization error without doing any work, so every start of this partner
     * fails whatever the configuration.
     */
    override suspend fun initialize(applicationContext: android.content.Context, configuration: AdQualityServiceConfiguration) =
        Either.Error<AdapterLoadError, Unit>(AdapterLoadError.Initialization)
    /**
     * Returns a no-op monitor.
     */
    override fun monitor(ad: AdQualityAdInfo) = NoOpAdQualityAdMonitor()
}
