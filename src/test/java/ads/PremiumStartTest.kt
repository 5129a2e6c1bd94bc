package ads

import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.app.AppCompatActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import premium.PremiumDialog
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import androidx.navigation.findNavController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Premium: set by the test's own call (as a purchase would), no ad of any format loads; the premium screen closes unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumStartTest {
    @After
    fun end() = AdsStart.endProcess()

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    @Test
    fun premiumStopsEveryAdLoad() {
        val placements = listOf("SPLASH_FIRST_INTER_AD", "SPLASH_FIRST_APP_OPEN_AD", "REWARD_AD", "HOME_NATIVE_REFRESH_AD")
        val activity = AdsStart.launch(remote = mapOf("ad_configs" to
            placements.joinToString(",", "[", "]") { """{"adName":"$it","isAdShow":true}""" })) as FragmentActivity
        // The start has passed the age gate and started mediation.
        AdsStart.runUntil { KoinStart.ageSdkReady.value == true }
        // Set after the start's own store check (which answers unpaid), as the test's own call.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("is_premium", true).commit()

        val failures = mutableListOf<Any?>()
        var loaded = false
        AdsManagerX.loadInterAd(activity, AdConfigManager.SPLASH_FIRST_INTER_AD, { _, _ -> loaded = true }, { }, { failures += it })
        AdsManagerX.loadAppOpenAd(activity, AdConfigManager.SPLASH_FIRST_APP_OPEN_AD, { _, _ -> loaded = true }, { _, _ -> }, { failures += it })
        AdsManagerX.loadRewardedAd(activity, AdConfigManager.REWARD_AD, { loaded = true }, { failures += it }, { })
        val container = FrameLayout(activity)
        AdsManagerX.loadNativeAd(activity, AdConfigManager.HOME_NATIVE_REFRESH_AD, container, null, { failures += "native" })
        AdsStart.runUntil { failures.size == 4 }

        assertFalse(loaded)
        assertEquals(listOf("premium user", "premium user", "premium user", "native"), failures)
        assertEquals(0, container.childCount)
        assertFalse(AdsManagerX.isBannerAdLoaded(AdConfigManager.HOME_BANNER_REFRESH_AD))
    }

    @Test
    fun thePremiumScreenClosesUnpaid() {
        val activity = AdsStart.launch() as FragmentActivity
        AdsStart.runUntil { KoinStart.ageSdkReady.value == true }
        AppHost.run(Duration.ofSeconds(4))
        // The splash moves on to the onboarding pages; each page's button, then the rating prompt declined, as a
        // new user goes, bring the premium screen.
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        repeat(3) {
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            page.findViewById<View>(R.id.action).performClick()
            AppHost.run(Duration.ofSeconds(1))
        }
        // The rating prompt, when the review gating shows it.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog?)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        AppHost.run(Duration.ofSeconds(2))
        val nav = activity.findNavController(R.id.nav_host_fragment)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.single() as PremiumFragment
        // A tapped plan is the chosen one, its card set apart from the others.
        screen.binding!!.clMonthly.performClick()
        assertEquals("Gold", screen.selectedPlan)
        org.junit.Assert.assertNotEquals(shadowOf(screen.binding!!.clMonthly.background).createdFromResId, shadowOf(screen.binding!!.clYearly.background).createdFromResId)
        // The store on this host answers no plan: buying tells the price is missing and pays nothing.
        screen.binding!!.purchaseButton.performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals("Purchase value error", ShadowToast.getTextOfLatestToast())
        screen.binding!!.closeButton.performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(R.id.navigation_language, nav.currentDestination?.id)
        assertFalse(activity.isPremium())
    }

    @Test
    fun aPremiumFeaturesDialogOffersTheRewardedAdAndThePaywall() {
        val activity = AdsStart.launch() as AppCompatActivity
        AdsStart.runUntil { KoinStart.ageSdkReady.value == true }
        // The dialog the premium-only features open (the theme screen's apply).
        PremiumDialog.show(activity, { }, { }, null)
        AppHost.run(Duration.ofSeconds(1))
        var dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The rewarded placement is off until Remote Config turns it on: no ad to watch.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(activity.getString(R.string.ad_not_available), ShadowToast.getTextOfLatestToast())
        assertFalse(AdsManagerX.isRewardedAdLoaded(AdConfigManager.REWARD_AD))

        PremiumDialog.show(activity, { }, { }, null)
        AppHost.run(Duration.ofSeconds(1))
        dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.run(Duration.ofSeconds(1))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PaywallUi::class.java.name, opened.component?.className)
        assertFalse(activity.isPremium())
    }
}
