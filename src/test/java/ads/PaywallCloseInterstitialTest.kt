package ads

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * An interstitial through AdsManagerX from a screen action: a premium theme's Apply offers the paywall, and closing
 * the paywall unpaid asks mediation for the interstitial, which finds no fill; in a fresh install's first session it
 * asks for none.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallCloseInterstitialTest {
    @After
    fun end() = AdsStart.endProcess()

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    @Test
    fun closingThePaywallRequestsTheInterstitialThatFindsNoFill() {
        AppHost.returningUser()
        // Remote Config turns the placement on.
        val activity = AdsStart.launch(remote = mapOf("ad_configs" to """[{"adName":"SPLASH_FIRST_INTER_AD","isAdShow":true}]""")) as MainActivity
        AdsStart.runUntil { AdsManagerX.isXMediatorInitialized() && activity.mainFragment?.view != null }
        AppHost.run(Duration.ofSeconds(2))
        val placement = activity.getString(AdConfigManager.SPLASH_FIRST_INTER_AD.adConfig.adId)

        val paywall = openPaywall(activity)
        val earlier = AppHost.adServer.requests.size
        click(views(paywall.window.decorView).single { it.contentDescription == "close" })
        AdsStart.runUntil { AppHost.adServer.requests.drop(earlier).any { it.path == "/xmediator/waterfall" && it.body.contains(placement) } }

        assertTrue(AppHost.adServer.requests.drop(earlier).any { it.path == "/xmediator/waterfall" && it.body.contains("\"placement_id\":\"$placement\"") })
        assertTrue(paywall.isFinishing)
        AppHost.run(Duration.ofSeconds(2))
        assertFalse(XMediatorAds.interstitial.isReady(placement))
    }

    @Test
    fun inAFreshInstallsFirstSessionThePaywallClosesWithoutIt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ad_configs" to """[{"adName":"SPLASH_FIRST_INTER_AD","isAdShow":true}]"""))
        val activity = AppHost.toMain() as MainActivity
        AdsStart.runUntil { AdsManagerX.isXMediatorInitialized() }
        val placement = activity.getString(AdConfigManager.SPLASH_FIRST_INTER_AD.adConfig.adId)
        val paywall = openPaywall(activity)
        val earlier = AppHost.adServer.requests.size
        click(views(paywall.window.decorView).single { it.contentDescription == "close" })
        AppHost.run(Duration.ofSeconds(2))

        assertTrue(paywall.isFinishing)
        assertFalse(AppHost.adServer.requests.drop(earlier).any { it.path == "/xmediator/waterfall" && it.body.contains(placement) })
    }

    /** The players' interstitial (ads3) that finds no fill hands its caller the failure and lets the callbacks go. */
    @Test
    fun thePlayersInterstitialThatFindsNoFillCallsItsFailedCallback() {
        val activity = AdsStart.launch()
        AdsStart.runUntil { AdsManagerX.isXMediatorInitialized() }
        var failed = false
        ads3.InterstitialAdManager.loadInterstitial(activity, "player-exit", { }, { failed = true }, { })
        AdsStart.runUntil { failed }
        assertTrue(failed)
        assertNull(ads3.InterstitialAdManager.failedCallback)
    }

    /** Settings, the theme card, a theme, Apply: not premium, so the premium dialog; its "Go premium" opens the paywall. */
    private fun openPaywall(activity: MainActivity): PaywallUi {
        click(activity.findViewById(R.id.avatar_icon))
        click(activity.findViewById(R.id.card_one))
        val themes = activity.findViewById<RecyclerView>(2131363578)
        themes.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        themes.layout(0, 0, 2000, 400)
        click(themes.findViewHolderForAdapterPosition(4)!!.itemView.findViewById(R.id.themeBack))
        click(activity.findViewById(2131362111))
        click((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Android starts the paywall; the store's paywall (Adapty's stand-in) shows with its close button.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val opened = generateSequence { app.nextStartedActivity }.first { it.component?.className == PaywallUi::class.java.name }
        val paywall = Robolectric.buildActivity(PaywallUi::class.java, Intent(opened)).setup().get()
        AppHost.run(Duration.ofSeconds(2))
        return paywall
    }

    private fun click(view: View) {
        view.performClick()
        AppHost.run(Duration.ofSeconds(1))
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
