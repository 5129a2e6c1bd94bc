/*
 * Drives the SDK's debugging suite under Robolectric. Each screen test starts the app through
 * SdkHost.startApp and opens the suite from the launched activity. It then reaches further screens
 * by clicking named views with SdkHost.open, which starts whatever activity the click queued.
 * Screens are checked for the texts they show and passed to Layout.problems, whose result must be
 * empty. The other tests build SDK objects directly: the event viewer repository from
 * ServiceLocator, an AB-test repository over a fresh preferences file, and the reflection-based
 * adapter status mapper, whose expected versions come from the BuildConfig object at the end of
 * this file.
 */
package xm

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import host.AppHost
import host.Layout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The debugging suite's screens, opened from its main screen after the app's start, show the SDK's state,
 * readably at a phone's size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Layout.PHONE)
class DebuggingSuiteScreensTest {

    @After
    fun endProcess() = AppHost.stop()

    /**
     * Under Robolectric, the suite's activity start is only recorded on the app activity's shadow,
     * so the queued intent is taken from there and built through SdkHost.start.
     */
    private fun openSuite(): Activity {
        // startApp returns only after the SDK reports itself initialized, or after 60 seconds, so
        // the suite opens on a started SDK.
        val activity = SdkHost.startApp()
        XMediatorAds.openDebuggingSuite(activity)
        return SdkHost.start(shadowOf(activity).nextStartedActivity)
    }

    /**
     * getIdentifier returns 0 for an unknown name rather than throwing, so a misspelled control
     * name is not caught by this lookup.
     */
    private fun Activity.id(name: String) = resources.getIdentifier(name, "id", packageName)

    /** Every shown text and the named controls of [screen] have a size, lie inside the window and overlap no other text. */
    private fun assertReadable(screen: Activity, vararg controls: String) {
        // Each control name is turned into its id and the whole content view is checked. The
        // problem list goes into the failure message together with the screen's class name.
        val problems = Layout.problems(screen.findViewById(android.R.id.content), *controls.map { screen.id(it) }.toIntArray())
        assertTrue("${screen.javaClass.simpleName}: $problems", problems.isEmpty())
    }

    @Test
    fun theSuitesMenusAndReportsAreReadable() {
        // The suite's first screen. The seven names are its menu buttons, and each must be laid
        // out readably.
        val loomit = openSuite()
        assertReadable(loomit, "buttonIntegrationReport", "buttonAppInfo", "buttonABTesting", "buttonAdQuality",
            "buttonEventViewer", "buttonPrivacySettings", "buttonTestModeConfig")
        assertReadable(SdkHost.open(loomit, "buttonAdQuality"))
        // The integration report's floating button leads to a second menu. That menu's buttons in
        // turn open app info, another integration report and in-app testing.
        val report = SdkHost.open(loomit, "buttonIntegrationReport")
        assertReadable(report, "tabContainer", "recyclerView", "fabDebugger")
        val x3m = SdkHost.open(report, "fabDebugger")
        assertReadable(x3m, "iconToolbarClose", "buttonIntegrationReport", "buttonAppInfo", "buttonInAppTesting",
            "buttonEventViewer", "buttonPrivacySettings")
        assertReadable(SdkHost.open(x3m, "buttonAppInfo"))
        assertReadable(SdkHost.open(x3m, "buttonIntegrationReport"), "adapter_missing_integrations")
        assertReadable(SdkHost.open(x3m, "buttonInAppTesting"), "networksList")
    }

    @Test
    fun theEventViewerListsTheRequestsMadeSinceTheSuiteOpened() {
        val suite = openSuite()
        // Set only for this placement, so load results for other placements cannot end the wait
        // below.
        var result: LoadResult? = null
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { if (placementId == "viewer-placement") result = loadResult }
        })
        XMediatorAds.interstitial.load("viewer-placement")
        // Polls in 100 ms steps for up to 20 seconds. On timeout runUntil returns silently, and
        // the viewer checks below fail instead.
        SdkHost.runUntil(20) { result != null }

        // One row: the placement, the name the suite's server gave it and the outcome.
        val viewer = SdkHost.open(suite, "buttonEventViewer")
        val texts = AppHost.visibleTexts(viewer)
        // containsAll checks only that each text is present somewhere on screen, not their order
        // or row.
        assertTrue(texts.toString(), texts.containsAll(listOf("viewer-placement", "LocalInterstitial", "No fill")))
        assertReadable(viewer, "eventsList")

        // The row opens the placement's events, from its creation on.
        viewer.findViewById<ListView>(viewer.id("eventsList")).getChildAt(0).performClick()
        // The click handler gets half a second of looper time before the queued detail activity is
        // read from the viewer's shadow.
        AppHost.run(Duration.ofMillis(500))
        val detail = SdkHost.start(shadowOf(viewer).nextStartedActivity)
        val events = AppHost.visibleTexts(detail)
        assertTrue(events.toString(), events.containsAll(listOf("viewer-placement", "Created", "No fill")))
        assertReadable(detail, "eventsList")
    }

    @Test
    fun eventsSavedAtOnceFromSeveralThreadsAreAllKept() {
        val repository = ServiceLocator.eventViewerRepository.value
        // Eight threads each save 500 events for placement "threads", with ids 0 to 499 and a
        // fourth argument that differs per thread (u1 to u8). 8 × 500 = 4000 is the total expected
        // if no concurrent save is lost.
        val threads = (1..8).map { t ->
            Thread {
                repeat(500) { i ->
                    repository.saveEvent(ViewerEvent(i.toLong(), null, "threads", "u$t", null, ViewerEvent.Type.Loading,
                        AdType.INTERSTITIAL, null, null))
                }
            }
        }
        // All threads are started before any is joined, so their saves overlap. The joins make
        // every save finish before the read.
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        // first() takes the flow's first emission and then stops collecting.
        val saved = runBlocking { repository.getPlacementDetails("threads").first() }
        // Events are summed over every entry returned for the placement, so the count holds
        // however the repository groups them.
        assertEquals(4000, saved.sumOf { it.events.size })
    }

    @Test
    fun theAbTestsScreenShowsTheServersTestWithItsGroups() {
        val abTests = SdkHost.open(openSuite(), "buttonABTesting")
        assertTrue(AppHost.visibleTexts(abTests).toString(), AppHost.visibleTexts(abTests).contains("LocalWaterfallTest"))
        // The test's row opens to show its groups.
        abTests.findViewById<RecyclerView>(abTests.id("recyclerView")).getChildAt(0).performClick()
        // The row expands inside the same activity, so the texts are read again from abTests
        // rather than from a new activity.
        AppHost.run(Duration.ofMillis(500))
        val texts = AppHost.visibleTexts(abTests)
        assertTrue(texts.toString(), texts.containsAll(listOf("LocalWaterfallTest", "A", "B", "50%")))
        assertReadable(abTests, "recyclerView")
    }

    @Test
    fun theTestModeScreenShowsTheSdksTestModeOff() {
        // The server's toggle shows the test-mode button; the screen shows the SDK's test mode, off, with its parameters hidden.
        val testMode = SdkHost.open(openSuite(), "buttonTestModeConfig")
        // Same resource-name lookup as the id helper, written out in full.
        val switch = testMode.findViewById<CompoundButton>(testMode.resources.getIdentifier("switchTestMode", "id", testMode.packageName))
        assertFalse(switch.isChecked)
        // GONE, not just INVISIBLE: the parameters container must take no space in the layout.
        assertEquals(View.GONE, testMode.findViewById<View>(testMode.resources.getIdentifier("containerParameters", "id", testMode.packageName)).visibility)
        assertReadable(testMode, "switchTestMode", "switchLoadError", "switchPresentError")
    }

    @Test
    fun thePrivacySettingsShowTheConsentAndTheVendorsListNamesTheNetwork() {
        val suite = openSuite()
        val privacy = SdkHost.open(suite, "buttonPrivacySettings")
        // The consent information the app gave the SDK at its start (from its age gate).
        val childDirected = privacy.findViewById<TextView>(privacy.resources.getIdentifier("x3m_child_directed_flag", "id", privacy.packageName))
        // Compares against the SDK's current flag rendered as text, so the check holds whichever
        // value the app's start passed.
        assertEquals(XMediatorAds.consentInformation.isChildDirected.toString(), childDirected.text.toString())
        val texts = AppHost.visibleTexts(privacy)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cmp automation disabled", "Count unsupported vendors: 1")))
        assertReadable(privacy)
        // The network has no IAB vendor id: it is listed as unsupported. (With no consent string stored the
        // vendors button stays hidden, as the screen decides; its listener is set all the same.)
        val vendorsList = SdkHost.open(privacy, "vendorsListButton")
        val vendors = AppHost.visibleTexts(vendorsList)
        assertTrue(vendors.toString(), vendors.containsAll(listOf("Unsupported", "LocalNetwork")))
        assertReadable(vendorsList, "networks_consent_list")
    }

    /**
     * Each call gets a new temporary directory. The AB-test tests therefore share no stored
     * groups, and no two DataStores are opened on the same file.
     */
    private fun abTests() = HybridABTestRepository(PreferenceDataStoreFactory.create { File(Files.createTempDirectory("ab").toFile(), "ab.preferences_pb") })

    @Test
    fun aForcedGroupIsKeptWhenAnotherTestsGroupIsForced() {
        val repository = abTests()
        runBlocking {
            // Forcing test 2's group must not replace test 1's entry.
            repository.saveForceGroup(1, "A")
            repository.saveForceGroup(2, "B")
        }
        // Test ids come back as string keys.
        assertEquals(mapOf("1" to "A", "2" to "B"), repository.getForcedGroups())
    }

    @Test
    fun eachAbTestKeepsItsDefaultGroup() {
        val repository = abTests()
        // Both tests are saved in one call with empty group lists, so only their default group
        // names can appear in the result.
        runBlocking { repository.save(listOf(ABTest(1, "one", "A", emptyList()), ABTest(2, "two", "B", emptyList()))) }
        assertEquals(mapOf("1" to "A", "2" to "B"), repository.getDefaultGroups())
    }

    @Test
    fun anAdapterOutsideTheVersionListTakesItsVersionFromItsPackagesBuildConfig() {
        // Builds the mapper on a real versions provider and dispatchers. The adapter's class list
        // names this test class, which lives in package xm, next to the BuildConfig below.
        val mapper = ReflectionAdapterStatusMapperService(AdapterVersionsProvider(), CoroutineDispatchers())
        assertEquals(
            AdapterStatus.Successful(id = "local", version = "9.8.7", adapterVersion = "9.8.7.6"),
            runBlocking { mapper.mapStatus(AdapterInformation("local", listOf(DebuggingSuiteScreensTest::class.java.name))) },
        )
    }
}

/** The build constants of this package, as an adapter's build carries them. */
object BuildConfig {
    /**
     * Read by the adapter status test. Changing it means changing both versions that test expects.
     */
    const val VERSION_NAME = "9.8.7.6"
}
