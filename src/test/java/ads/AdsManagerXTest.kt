/*
 * Robolectric tests of AdsManagerX where ad requests find no fill, so loads are expected to end in
 * their failure callbacks. They also cover how remote placement config is parsed and the
 * interstitial frequency cap. Each test calls the manager directly on a bare activity rather than
 * going through the app's start.
 */
package ads

import android.app.Activity
import android.app.Application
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
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsManagerXTest {
    /**
     * Built and set up once per test instance, and JUnit makes a fresh instance for every test
     * method.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun splashRaceEndsOnNoFill() {
        val failures = mutableListOf<String>()
        var loaded = false
        // Both splash loaders are expected to fail before the asserts, with no looper run in
        // between: each failure callback adds one message, neither success callback fires, so the
        // list ends with 2 entries.
        AdsManagerX.loadAppOpenAd(activity, AdConfigManager.SPLASH_FIRST_APP_OPEN_AD, { _, _ -> loaded = true }, { _, _ -> }, { failures += it })
        AdsManagerX.loadInterAd(activity, AdConfigManager.SPLASH_FIRST_INTER_AD, { _, _ -> loaded = true }, { }, { failures += it })
        assertFalse(loaded)
        assertEquals(2, failures.size)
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
        // The remote entry takes its values from the JSON (adType 1), while the placement's own
        // defaults keep adType 2, so reading the remote entry leaves the defaults unchanged.
        assertTrue(remote!!.isAdShow && remote.bannerRefresh)
        assertEquals(1, remote.adType)
        assertEquals(2, defaults.adType)
        // A placement name that is absent from the remote JSON yields null.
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
    fun interstitialFrequencyCap() {
        // Marking a single shown interstitial is already enough to block the next one under the
        // cap.
        AdsManagerX.markInterstitialShownForFrequencyCap()
        assertFalse(AdsManagerX.canShowInterstitialByFrequencyCap())
    }
}
