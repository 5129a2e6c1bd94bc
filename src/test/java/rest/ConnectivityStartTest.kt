package rest

import ads.AdsStart
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The connectivity observer from the start: the favourites screen on the main screen watches the network, and when
 * the network comes up it sets its native ad up.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityStartTest {
    @After
    fun end() = AdsStart.endProcess()

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    @Test
    fun theFavouritesScreenAsksForItsNativeWhenTheNetworkComesUp() {
        AppHost.returningUser()
        // Remote Config turns the audio screens' native-or-banner experiment on, with the native.
        val activity = AdsStart.launch(remote = mapOf("ad_configs" to
            """[{"adName":"HANDLE_AUDIO_NATIVE_BANNER_EXP","isAdShow":true,"adType":2,"nativeRefresh":true}]""")) as MainActivity
        // The phone has no connection while the app starts.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        AdsStart.runUntil { AdsManagerX.isXMediatorInitialized() && activity.mainFragment?.view != null }
        AppHost.run(Duration.ofSeconds(3))
        val placement = activity.getString(AdConfigManager.AUDIO_NATIVE_REFRESH_AD.adConfig.adId)
        fun nativeRequests() = AppHost.adServer.requests.count { it.path == "/xmediator/waterfall" && it.body.contains("\"placement_id\":\"$placement\"") }
        assertEquals(0, nativeRequests())
        // The favourites screen's observer waits on the system's default network.
        assertEquals(1, shadowOf(cm).networkCallbacks.size)

        // The connection comes up, as the system tells the default network's callbacks.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        AdsStart.runUntil { nativeRequests() > 0 }

        assertTrue(nativeRequests() > 0)
        assertEquals(false, AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD))
    }
}
