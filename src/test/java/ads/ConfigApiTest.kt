package ads

import android.app.Application
import android.net.Uri
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import host.AppHost
import kotlinx.coroutines.runBlocking
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ConfigApiTest {
    private val bundle = "musicplayer.hdvideoplayer.backgroundmusic"

    @After
    fun end() {
        AdsStart.endProcess()
        IntegrationSDK.talneviaApiInfo = null
    }

    companion object {
        /** An earlier test class's start may have left its container running. */
        @BeforeClass @JvmStatic
        fun begin() = AdsStart.endProcess()
    }

    @Test
    @Config(application = Application::class)
    fun configFetchFromTheLocalConfigApiDrivesTheIntegrations() {
        // The one stand-in of this JVM: the config client keeps the address it first read.
        AppHost.configServer
        val config = runBlocking { TalneviaApi.getTalneviaInfo(bundle, "android") }!!
        assertEquals(bundle, config.bundleId)
        assertFalse(config.amplitude.implementation || config.oneSignal.implementation || config.datadog.implementation)

        runBlocking { IntegrationSDK.initTalneviaApi(bundle) }
        assertEquals("https://play.google.com/store/apps/details?id=$bundle", TalneviaStoreUrlProvider(bundle).webStoreUrl)
    }

    /** The splash's integration start: the config from the local stand-in, and a deep link's promo code kept unpaid. */
    @Test
    fun theStartFetchesTheConfigAndKeepsTheDeepLinksPromoCode() {
        IntegrationSDK.talneviaApiInfo = null
        val app = RuntimeEnvironment.getApplication()
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setData(Uri.parse("https://link.example/open?promo_code=SPRING"))
        AppHost.grantPermissions()
        val activity = AppHost.launch(link).get() as MainActivity
        AdsStart.runUntil { IntegrationSDK.talneviaApiInfo != null && activity.promoCode != null }

        assertEquals(app.packageName, IntegrationSDK.talneviaApiInfo?.bundleId)
        assertEquals("SPRING", activity.promoCode)
        assertEquals("SPRING", app.getSharedPreferences("deep_link_promo", 0).getString("promo_code", null))
        // The code grants nothing: premium stays behind the purchase.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_premium", false))
    }

    /** A config that leaves out the user lists (optional keys) has none, and stays a usable value. */
    @Test
    @Config(application = Application::class)
    fun aConfigWithoutUserListsHasNone() {
        AppHost.configServer
        val served = Gson().toJsonTree(runBlocking { TalneviaApi.getTalneviaInfo(bundle, "android") }).asJsonObject
        listOf("whitelisted_users", "blacklisted_users", "qa_users").forEach { served.remove(it) }
        val config = Gson().fromJson(served, IntegrationConfigResponse::class.java)
        IntegrationSDK.talneviaApiInfo = config
        assertEquals(emptyList<String>(), IntegrationSDK.qaUsers)
        assertEquals(setOf(config), setOf(config, config.copy()))
    }
}
