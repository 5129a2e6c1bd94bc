package ads

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsManagerXTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun splashRaceEndsOnNoFill() {
        val failures = mutableListOf<String>()
        var loaded = false
        AdsManagerX.loadAppOpenAd(activity, AdConfigManager.SPLASH_FIRST_APP_OPEN_AD, { _, _ -> loaded = true }, { _, _ -> }, { failures += it })
        AdsManagerX.loadInterAd(activity, AdConfigManager.SPLASH_FIRST_INTER_AD, { _, _ -> loaded = true }, { }, { failures += it })
        assertFalse(loaded)
        assertEquals(2, failures.size)
    }

    @Test
    fun premiumStopsEveryAdLoad() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_premium", true).commit()
        val failures = mutableListOf<String>()
        AdsManagerX.loadInterAd(activity, AdConfigManager.SPLASH_FIRST_INTER_AD, { _, _ -> }, { }, { failures += it })
        AdsManagerX.loadAppOpenAd(activity, AdConfigManager.SPLASH_RETURNING_APP_OPEN_AD, { _, _ -> }, { _, _ -> }, { failures += it })
        assertEquals(listOf("premium user", "premium user"), failures)
    }

    @Test
    fun remoteAdConfigOverridesDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(AdConfig.REMOTE_KEY to """[{"adName":"HANDLE_HOME_NATIVE_BANNER_EXP","isAdShow":true,"adType":1,"bannerRefresh":true}]""")
        )
        AdConfig.adConfigs = null
        val defaults = AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP.adConfig
        val remote = defaults.fetchAdConfigFromRemote("HANDLE_HOME_NATIVE_BANNER_EXP")
        assertNotNull(remote)
        assertTrue(remote!!.isAdShow && remote.bannerRefresh)
        assertEquals(1, remote.adType)
        assertEquals(2, defaults.adType)
        assertNull(defaults.fetchAdConfigFromRemote("HOME_NATIVE_REFRESH_AD"))
    }

    @Test
    fun nativeAndRewardedRequestsEndOnNoFill() {
        var nativeFailed = false
        var nativeLoaded = false
        AdsManagerX.loadNativeAd(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get(),
            AdConfigManager.HOME_NATIVE_REFRESH_AD, null, { nativeLoaded = true }, { nativeFailed = true })
        assertTrue(nativeFailed && !nativeLoaded)
        assertFalse(AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_REFRESH_AD))

        var rewardedFailed: Any? = null
        AdsManagerX.loadRewardedAd(activity, AdConfigManager.REWARD_AD, { }, { rewardedFailed = it }, { })
        assertNotNull(rewardedFailed)
        assertFalse(AdsManagerX.isRewardedAdLoaded(AdConfigManager.REWARD_AD))
    }

    @Test
    fun adUnitIdsResolveFromTheirPinnedStrings() {
        assertEquals("reward-ad", activity.getString(AdConfigManager.REWARD_AD.adConfig.adId))
    }

    @Test
    fun interstitialFrequencyCap() {
        AdsManagerX.markInterstitialShownForFrequencyCap()
        assertFalse(AdsManagerX.canShowInterstitialByFrequencyCap())
    }

    /** Runs the main looper until [done] or 10 s have passed. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun mediationStartsOnItsServerAndALoadEndsOnNoFill() {
        XMediatorServerStandIn("com.example.Network").use { server ->
            // Online, so the requests pass their gates and reach the mediation SDK.
            val cm = activity.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
            // The ad analytics log to Firebase, which the app starts first.
            if (FirebaseApp.getApps(activity).isEmpty()) FirebaseApp.initializeApp(activity,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
            // The full-screen placements are off until Remote Config turns them on.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(AdConfig.REMOTE_KEY to
                listOf("SPLASH_FIRST_INTER_AD", "SPLASH_FIRST_APP_OPEN_AD", "REWARD_AD")
                    .joinToString(",", "[", "]") { """{"adName":"$it","isAdShow":true}""" }))
            AdConfig.adConfigs = null
            System.setProperty(AdsManagerX.BASE_URL_PROPERTY, server.baseUrl())
            AdsManagerX.initializeLoomIt(activity, "MINOR")
            idleUntil { AdsManagerX.isXMediatorInitialized() }
            assertTrue(AdsManagerX.isXMediatorInitialized())
            assertTrue(server.requests.any { it.path.endsWith("/xmediator/init") })

            val failures = mutableListOf<String>()
            var loaded = false
            AdsManagerX.loadInterAd(activity, AdConfigManager.SPLASH_FIRST_INTER_AD, { _, _ -> loaded = true }, { }, { failures += it })
            idleUntil { failures.isNotEmpty() }
            assertFalse(loaded)
            assertEquals(listOf("no fill"), failures)
            assertFalse(AdsManagerX.isInterAdLoaded(AdConfigManager.SPLASH_FIRST_INTER_AD))

            // The other formats, started now, end on no fill too.
            AdsManagerX.loadAppOpenAd(activity, AdConfigManager.SPLASH_FIRST_APP_OPEN_AD, { _, _ -> loaded = true }, { _, _ -> }, { failures += it })
            var rewardedFailed: Any? = null
            AdsManagerX.loadRewardedAd(activity, AdConfigManager.REWARD_AD, { loaded = true }, { rewardedFailed = it }, { })
            var nativeFailed = false
            val owner = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
            AdsManagerX.loadNativeAd(owner, AdConfigManager.HOME_NATIVE_REFRESH_AD, null, { loaded = true }, { nativeFailed = true })
            idleUntil { failures.size == 2 && rewardedFailed != null && nativeFailed }
            assertFalse(loaded)
            assertEquals(listOf("no fill", "no fill"), failures)
            assertEquals("no fill", rewardedFailed)
            assertTrue(nativeFailed)
            assertFalse(AdsManagerX.isAppOpenAdLoaded(AdConfigManager.SPLASH_FIRST_APP_OPEN_AD))
            assertFalse(AdsManagerX.isRewardedAdLoaded(AdConfigManager.REWARD_AD))
            assertFalse(AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_REFRESH_AD))
        }
    }
}
