package ads

import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import host.AppHost
import host.Layout
import com.weldedor.android.xmediator.core.api.XMediatorAds
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.utils.prilator.PrilaTorActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The age gate from the app's start: the install's Remote Config flags choose the tester path and its signal, the
 * result settles the age state, and mediation starts with it (one start per process, so the start runs first).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AgeGateStartTest {
    @After
    fun end() = AdsStart.endProcess()

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    private fun testerSignal(signal: String): (String) -> Map<String, Any> = { id ->
        mapOf("tester_installs" to "[\"$id\"]", "testing_signals" to "{\"$signal\":true}")
    }

    @Test
    fun a_minorGivesMediationChildDirectedConsentAndTheRemoteAdConfigIsRead() {
        val earlier = AppHost.adServer.requests.size
        val activity = AdsStart.launch(
            remote = mapOf("ad_configs" to """[{"adName":"HANDLE_HOME_NATIVE_BANNER_EXP","isAdShow":true,"adType":1}]""",
                "in_app_update_release" to """{"app_update_mode":2}""", "show_premium_on_splash_release" to """{"show_premium_on_splash":true}""",
                "ads_1_2_42_release" to """{"audio_player_interstitial":{"show":true,"priority":1}}"""),
            remoteForInstall = testerSignal("SUPERVISED"),
        ) as MainActivity
        AdsStart.runUntil { KoinStart.ageSdkReady.value == true && AdsManagerX.ageState == "MINOR" && XMediatorAds.consentInformation.isChildDirected == true }
        assertEquals("MINOR", KoinStart.ageState)
        assertEquals("MINOR", AdsManagerX.ageState)
        // Mediation holds the child-directed consent it sends with every request.
        assertEquals(true, XMediatorAds.consentInformation.isChildDirected)
        AppHost.adServer.requests.drop(earlier).filter { it.path.endsWith("/xmediator/init") }
            .forEach { assertTrue(it.body, it.body.contains("\"is_child_directed\":true")) }
        // The start read the placements' remote settings.
        val home = AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP
        assertEquals(1, home.adConfig.fetchAdConfigFromRemote(home.name)!!.adType)
        // Remote Config's fetch applied its settings to the app's view model.
        val settings = activity.settings.repository
        assertEquals(2, settings.appUpdateMode.value)
        assertEquals(true, settings.showPremiumOnSplash.value)
        assertEquals(RemoteAdDetails(true, 1), settings.audioPlayerInterstitial.value)
        assertEquals(RemoteAdDetails(true, 0), settings.splashInterstitial.value)
    }

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun b_blockedOpensTheBlockingScreen() {
        AdsStart.launch(remoteForInstall = testerSignal("SUPERVISED_APPROVAL_DENIED"))
        AdsStart.runUntil { KoinStart.ageState == "BLOCKED" }
        assertEquals("BLOCKED", KoinStart.ageState)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PrilaTorActivity::class.java.name, started?.component?.className)
        assertEquals("BLOCKED", started.getStringExtra("ageState"))
        // The blocking screen, at a phone's size, tells why readably.
        val screen = Robolectric.buildActivity(PrilaTorActivity::class.java, started).setup()
        assertEquals(emptyList<String>(), Layout.problems(screen.get().window.decorView, R.id.error_text))
        screen.pause().stop().destroy()
        // The blocked state is kept for the next start.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("talnevia_age_signals", 0)
        assertEquals("BLOCKED", prefs.getString("pref_blocked_state", null))
    }

    @Test
    fun c_aProductionCheckThatFailsGivesMinor() {
        AdsStart.launch(remote = mapOf("production_age_signal" to true))
        AdsStart.runUntil { KoinStart.ageSdkReady.value == true && AdsManagerX.ageState == "MINOR" }
        // No Play Store on this host: the check fails with its code, the user is taken as a minor, and mediation
        // starts child-directed with the first activity (the check ended before it).
        assertEquals("MINOR", KoinStart.ageState)
        assertEquals("MINOR", AdsManagerX.ageState)
        assertEquals(true, XMediatorAds.consentInformation.isChildDirected)
    }

    @Test
    fun d_aKeptBlockedStateStaysWhenTheCheckFails() {
        // An earlier run of the gate stored BLOCKED.
        RuntimeEnvironment.getApplication().getSharedPreferences("talnevia_age_signals", 0)
            .edit().putString("pref_blocked_state", "BLOCKED").commit()
        AdsStart.launch(remote = mapOf("production_age_signal" to true))
        AdsStart.runUntil { KoinStart.ageSdkReady.value == true }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PrilaTorActivity::class.java.name, started?.component?.className)
    }
}

