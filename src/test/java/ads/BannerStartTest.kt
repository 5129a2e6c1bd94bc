package ads

import adholder.MusicHomeFragment
import android.view.View
import com.hm.admanagerx.AdsManagerX
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** A banner in the screens: the search screen, opened from the main screen, asks mediation for its banner. */
@RunWith(RobolectricTestRunner::class)
class BannerStartTest {
    @After
    fun end() = AdsStart.endProcess()

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    @Test
    fun theSearchScreenAsksMediationForItsBanner() {
        val activity = AppHost.toMain() as MainActivity
        AdsStart.runUntil { AdsManagerX.isXMediatorInitialized() }
        // The main screen's search button.
        activity.mainFragment!!.binding!!.avatar.shuffleButton.performClick()
        AppHost.run(Duration.ofSeconds(2))
        val search = activity.supportFragmentManager.fragments.single { it is MusicHomeFragment } as MusicHomeFragment
        // Online, not premium, mediation started: the banner's place shows and its listener waits on mediation's
        // banner; nothing has filled it.
        assertNotNull(search.bannerListener)
        val container = search.binding!!.adContainer
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(0, container.childCount)
    }
}
