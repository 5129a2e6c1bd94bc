package xm

import ads.ProcessStart
import android.app.Activity
import com.hm.admanagerx.AdsManagerX
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * Capping from the app's start: the init answer of the server stand-in carries one rule (XMediatorServerStandIn.CAPPING:
 * at most 3 interstitial impressions an hour on the ad space "capped-space"), which the SDK's rule-based engine enforces.
 */
@RunWith(RobolectricTestRunner::class)
class CappingStartTest {

    private var app: ActivityController<out Activity>? = null

    /** The user leaves the app (the process lifecycle is back at rest for the next test's start). */
    @After
    fun endProcess() {
        app?.pause()?.stop()?.destroy()
        AppHost.stop()
    }

    @Test
    fun theInitAnswersImpressionCapRefusesTheAdSpaceOnceReached() {
        // The process start attaches the process lifecycle, whose visibility runs the snapshots.
        ProcessStart.createStartupProvider()
        AppHost.grantPermissions()
        app = AppHost.launch()
        SdkHost.runUntil(60) { AdsManagerX.isXMediatorInitialized() }
        val interstitials = XMediatorAds.interstitial
        // Two impressions shown on the ad space this hour, as the SDK records a shown ad's impression.
        repeat(2) { impression(it) }
        SdkHost.runUntil(3) { false }
        assertFalse(interstitials.isAdSpaceCapped("capped-space"))

        // The third reaches the cap: once the next snapshot has counted it, the ad space is capped.
        impression(2)
        SdkHost.runUntil(10) { interstitials.isAdSpaceCapped("capped-space") }
        assertTrue(interstitials.isAdSpaceCapped("capped-space"))
        // The rule targets interstitials on that ad space only.
        assertFalse(interstitials.isAdSpaceCapped("other-space"))
        assertFalse(XMediatorAds.rewarded.isAdSpaceCapped("capped-space"))

        // An ad opportunity there is reported to the server as capped, by that rule.
        XMediatorAds.eventTracker.track(AdOpportunityEvent(AdType.INTERSTITIAL, "capped-space"))
        val reported = { SdkHost.server.requests.any { it.path == "/xmediator/events" && it.body.contains("\"is_capped\":true") && it.body.contains("\"capping_rules\":[\"three-an-hour\"]") } }
        SdkHost.runUntil(20) { reported() }
        assertTrue(reported())
    }

    private fun impression(n: Int) = runBlocking {
        ServiceLocator.impressionEventService.recordImpression("imp-$n", "inter-placement", AdType.INTERSTITIAL, 1f, "capped-space")
    }
}
