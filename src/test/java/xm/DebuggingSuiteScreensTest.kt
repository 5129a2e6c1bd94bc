package xm

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debugging suite's screens, opened from its main screen after the app's start, show the SDK's state. */
@RunWith(RobolectricTestRunner::class)
class DebuggingSuiteScreensTest {

    @After
    fun endProcess() = AppHost.stop()

    private fun openSuite(): Activity {
        val activity = SdkHost.startApp()
        XMediatorAds.openDebuggingSuite(activity)
        return SdkHost.start(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theEventViewerListsTheRequestsMadeSinceTheSuiteOpened() {
        val suite = openSuite()
        var result: LoadResult? = null
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { if (placementId == "viewer-placement") result = loadResult }
        })
        XMediatorAds.interstitial.load("viewer-placement")
        SdkHost.runUntil(20) { result != null }

        // One row: the placement, the name the suite's server gave it and the outcome.
        val texts = AppHost.visibleTexts(SdkHost.open(suite, "buttonEventViewer"))
        assertTrue(texts.toString(), texts.containsAll(listOf("viewer-placement", "LocalInterstitial", "No fill")))
    }

    @Test
    fun theAbTestsScreenShowsTheServersTestWithItsGroups() {
        val texts = AppHost.visibleTexts(SdkHost.open(openSuite(), "buttonABTesting"))
        assertTrue(texts.toString(), texts.containsAll(listOf("LocalWaterfallTest", "A", "B", "50%")))
    }

    @Test
    fun theTestModeScreenShowsTheSdksTestModeOff() {
        // The server's toggle shows the test-mode button; the screen shows the SDK's test mode, off, with its parameters hidden.
        val testMode = SdkHost.open(openSuite(), "buttonTestModeConfig")
        val switch = testMode.findViewById<CompoundButton>(testMode.resources.getIdentifier("switchTestMode", "id", testMode.packageName))
        assertFalse(switch.isChecked)
        assertEquals(View.GONE, testMode.findViewById<View>(testMode.resources.getIdentifier("containerParameters", "id", testMode.packageName)).visibility)
    }

    @Test
    fun thePrivacySettingsShowTheConsentAndTheVendorsListNamesTheNetwork() {
        val suite = openSuite()
        val privacy = SdkHost.open(suite, "buttonPrivacySettings")
        // The consent information the app gave the SDK at its start (from its age gate).
        val childDirected = privacy.findViewById<TextView>(privacy.resources.getIdentifier("x3m_child_directed_flag", "id", privacy.packageName))
        assertEquals(XMediatorAds.consentInformation.isChildDirected.toString(), childDirected.text.toString())
        val texts = AppHost.visibleTexts(privacy)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cmp automation disabled", "Count unsupported vendors: 1")))
        // The network has no IAB vendor id: it is listed as unsupported.
        val vendors = AppHost.visibleTexts(SdkHost.open(privacy, "vendorsListButton"))
        assertTrue(vendors.toString(), vendors.containsAll(listOf("Unsupported", "LocalNetwork")))
    }
}
