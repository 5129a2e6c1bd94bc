/*
 * Exercises the SDK's public facades once SdkHost.startApp has initialized it. It covers loads of
 * rewarded, app-open, banner and native ads, shows with nothing loaded, and user properties and
 * consent reaching the waterfall request. Listeners record into concurrent collections, which are
 * read while SdkHost.runUntil drives the main looper until the expected records arrive or time
 * runs out. The last test builds its own ad-repository filler from ServiceLocator's parts.
 * AppHost.stop runs after each test.
 */
package xm

import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdFillerStateStore.AdFillStatus
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryPlacementResolverFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheLimits
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Concurrency
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Placement2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's other formats and the caller's properties, once the app's start has started the SDK. */
@RunWith(RobolectricTestRunner::class)
class SdkFormatsTest {

    /**
     * Called after every test, passed or failed.
     */
    @After
    fun endProcess() = AppHost.stop()

    @Test
    fun rewardedAppOpenBannerAndNativeLoadsFindNoFill() {
        SdkHost.startApp()
        // Keyed by placement id, so each format's result sits under its own placement, and a later
        // result for the same placement replaces the earlier one.
        val results = ConcurrentHashMap<String, LoadResult>()
        XMediatorAds.rewarded.addListener(object : RewardedAds.Listener {
            // Only onLoaded is recorded; the other overrides ignore their calls.
            override fun onEarnedReward(placementId: String) {}
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results[placementId] = loadResult }
        })
        XMediatorAds.appOpen.addListener(object : AppOpenAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results[placementId] = loadResult }
        })
        XMediatorAds.banner.addListener(object : BannerAds.Listener {
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results[placementId] = loadResult }
        })
        XMediatorAds.native.addListener(object : NativeAds.Listener {
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            override fun onShowed(placementId: String) {}
            override fun onFailedToShow(placementId: String, showError: ShowError) {}
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results[placementId] = loadResult }
        })
        XMediatorAds.rewarded.load("rewarded-placement")
        XMediatorAds.appOpen.load("app-open-placement")
        // A banner is created with its size before it loads.
        XMediatorAds.banner.create("banner-placement", Banner.Size.Phone)
        XMediatorAds.banner.load("banner-placement")
        val fullscreenAndBanner = setOf("rewarded-placement", "app-open-placement", "banner-placement")
        // Waits up to 30 seconds for the three placements whose listeners hear of a no-fill.
        SdkHost.runUntil(30) { results.keys.containsAll(fullscreenAndBanner) }

        // Checked for equality, not containment, so a result for any other placement fails the
        // test.
        assertEquals(fullscreenAndBanner, results.keys)
        // Every recorded result must lack a successful instance.
        results.values.forEach { assertEquals(null, it.successResultOrNull()) }
        assertFalse(XMediatorAds.rewarded.isReady("rewarded-placement"))
        assertFalse(XMediatorAds.appOpen.isReady("app-open-placement"))
        assertFalse(XMediatorAds.banner.isReady("banner-placement"))
        // The created banner's view is there for the app to place (an ad fills it later).
        assertNotNull(XMediatorAds.banner.getView("banner-placement"))

        // A native ad that finds no fill keeps trying quietly (its listener hears only of a fill).
        XMediatorAds.native.load("native-placement")
        // A waterfall request that names the native placement is the only trace a no-fill native
        // load leaves here.
        SdkHost.runUntil(20) { SdkHost.server.requests.any { it.path == "/xmediator/waterfall" && it.body.contains("native-placement") } }
        assertTrue(SdkHost.server.requests.any { it.path == "/xmediator/waterfall" && it.body.contains("native-placement") })
        assertFalse(XMediatorAds.native.isReady("native-placement"))
        assertFalse(results.containsKey("native-placement"))
    }

    @Test
    fun aShowWithNoAdReadyTellsTheListenerWhy() {
        val activity = SdkHost.startApp()
        // Keeps callbacks in arrival order, which the final list comparison depends on.
        val errors = CopyOnWriteArrayList<Pair<String, ShowError>>()
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onFailedToShow(placementId: String, showError: ShowError) { errors += placementId to showError }
        })
        XMediatorAds.rewarded.addListener(object : RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) {}
            override fun onFailedToShow(placementId: String, showError: ShowError) { errors += placementId to showError }
        })
        XMediatorAds.appOpen.addListener(object : AppOpenAds.Listener {
            override fun onFailedToShow(placementId: String, showError: ShowError) { errors += placementId to showError }
        })
        XMediatorAds.native.addListener(object : NativeAds.Listener {
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            override fun onShowed(placementId: String) {}
            override fun onFailedToShow(placementId: String, showError: ShowError) { errors += placementId to showError }
        })
        XMediatorAds.interstitial.show("never-loaded", activity)
        // Rewarded show takes the activity first and no placement id.
        XMediatorAds.rewarded.show(activity, "level-end")
        XMediatorAds.appOpen.show("app-open-never-loaded", activity)
        // Looks up a layout resource by name in the app's package; an unknown name would give id
        // 0.
        val layout = NativeLayout.LayoutResource(activity.resources.getIdentifier("ad_template_banner_custom_os", "layout", activity.packageName), emptyMap())
        // Shown into a new FrameLayout that is attached to no window.
        XMediatorAds.native.show(FrameLayout(activity), "native-never-loaded", NativeRenderConfiguration(layout), "list")
        // Waits up to 5 seconds for all four errors. The exact list, in the order the shows were
        // called, is checked below.
        SdkHost.runUntil(5) { errors.size == 4 }
        // A show with no placement (any ready ad for the ad space) reports an empty placement id.
        val notRequested = ShowError.NotRequested
        assertEquals(
            listOf("never-loaded" to notRequested, "" to notRequested, "app-open-never-loaded" to notRequested, "native-never-loaded" to notRequested),
            errors.toList(),
        )
    }

    @Test
    fun userPropertiesAndConsentGoWithTheNextRequest() {
        SdkHost.startApp()
        XMediatorAds.setUserProperties(UserProperties(userId = "user-7", customProperties = CustomProperties(mapOf("level" to "12"))))
        XMediatorAds.setConsentInformation(ConsentInformation(hasUserConsent = true, doNotSell = true, isChildDirected = false))
        // Runs the main looper for half a second before the getters are read.
        AppHost.run(java.time.Duration.ofMillis(500))
        assertEquals("user-7", XMediatorAds.userProperties.userId)
        assertEquals(true, XMediatorAds.consentInformation.doNotSell)
        XMediatorAds.interstitial.load("properties-placement")
        // Matches only the waterfall request naming this placement, so requests made for other
        // placements earlier in the same process are skipped.
        SdkHost.runUntil(20) { SdkHost.server.requests.any { it.path == "/xmediator/waterfall" && it.body.contains("properties-placement") } }
        val request = SdkHost.server.requests.first { it.path == "/xmediator/waterfall" && it.body.contains("properties-placement") }.body
        // Substring checks on the serialized JSON: the user id, the custom property's key, and
        // both consent flags under their snake_case keys.
        assertTrue(request, request.contains("user-7") && request.contains("\"level\""))
        assertTrue(request, request.contains("\"has_user_consent\":true") && request.contains("\"do_not_sell\":true"))
    }

    @Test
    fun aLoadOfALazyRepositoryPlacementStartsItsFill() {
        val app = SdkHost.startApp().application
        // The app-open format both picks the filler from the registry and goes into the ad-unit
        // config.
        val format = AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.AppOpen)
        val sl = ServiceLocator
        val resolvers = AdRepositoryPlacementResolverFactory(app, sl.adRepositoryResolveWaterfallFactory, sl.adLifecycleFactory, sl.coroutineDispatchers)
        // Cast to the default implementation to reach its stateStore; the cast throws if the
        // registry returns another type.
        val filler = AdRepositoryFillerServiceRegistry(sl.coroutineDispatchers, CacheRegistry, resolvers).obtainService(format) as AdRepositoryFillerServiceDefault
        val lazy = Placement2("lazy-placement", false, false)
        runBlocking {
            // The ad unit is registered first, so that loadAdByKey then finds "lazy-placement"
            // among its placements.
            filler.loadAdUnit(AdTypeConfig(emptyList(), listOf(lazy), CacheLimits(1, 1), RetryPolicy(1000L, 2, 2), Concurrency(1), format))
            filler.loadAdByKey("lazy-placement")
        }
        // getValue throws if the key has no entry, so the test also fails when the placement was
        // never registered. Any status other than WAITING shows the fill has started.
        assertTrue(filler.stateStore.entries.getValue("lazy-placement").status != AdFillStatus.WAITING)
        // This filler is the test's own: its no-fill retries would go on into later tests.
        filler.stateStore.isActive.set(false)
    }
}
