package ads

import android.view.View
import android.view.ViewGroup
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** A native in the lists: the all-tracks list, opened from the home screen, asks mediation for its native. */
@RunWith(RobolectricTestRunner::class)
class ListNativeStartTest {
    @After
    fun end() = AdsStart.endProcess()

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    @Test
    fun theAllTracksListRequestsItsNativeAndFindsNoFill() {
        ui.LibraryMedia.scan(java.io.File("target/ads-media"))
        AppHost.returningUser()
        // Remote Config turns the home lists' native-or-banner experiment on, with the native.
        val activity = AdsStart.launch(remote = mapOf("ad_configs" to
            """[{"adName":"HANDLE_HOME_NATIVE_BANNER_EXP","isAdShow":true,"adType":2,"nativeRefresh":true}]""")) as MainActivity
        AdsStart.runUntil { AdsManagerX.isXMediatorInitialized() && activity.mainFragment?.view != null }
        AppHost.run(Duration.ofSeconds(2))
        val placement = activity.getString(AdConfigManager.HOME_NATIVE_REFRESH_AD.adConfig.adId)
        val earlier = AppHost.adServer.requests.size

        // The home screen's all-tracks card.
        visible(activity.window.decorView, R.id.cv_all_audio_click).first().performClick()
        AdsStart.runUntil { AppHost.adServer.requests.drop(earlier).any { it.path == "/xmediator/waterfall" && it.body.contains(placement) } }

        assertTrue(AppHost.adServer.requests.drop(earlier).any { it.path == "/xmediator/waterfall" && it.body.contains("\"placement_id\":\"$placement\"") })
        AppHost.run(Duration.ofSeconds(2))
        // No network fills it: nothing is loaded and the list's ad place stays empty.
        assertFalse(AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_REFRESH_AD))
        val list = activity.supportFragmentManager.fragments.filterIsInstance<AllTracksClickFragment>().single()
        assertEquals(0, list.binding!!.frameContainer.childCount)
    }

    private fun visible(v: View, id: Int): List<View> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val own = if (v.id == id) listOf(v) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { visible(v.getChildAt(it), id) } else emptyList()
    }
}
