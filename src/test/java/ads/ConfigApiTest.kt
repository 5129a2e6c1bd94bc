package ads

import android.app.Application
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.standin.ConfigApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigApiTest {
    private val bundle = "musicplayer.hdvideoplayer.backgroundmusic"

    @Test
    fun configFetchFromTheLocalConfigApiDrivesTheIntegrations() {
        val server = ConfigApiServer.start()
        try {
            val config = runBlocking { TalneviaApi.getTalneviaInfo(bundle, "android") }!!
            assertEquals(bundle, config.bundleId)
            assertFalse(config.amplitude.implementation || config.oneSignal.implementation || config.datadog.implementation)

            runBlocking { IntegrationSDK.initTalneviaApi(bundle) }
            assertEquals("https://play.google.com/store/apps/details?id=$bundle", TalneviaStoreUrlProvider(bundle).webStoreUrl)
        } finally {
            server.stop()
            IntegrationSDK.talneviaApiInfo = null
        }
    }
}
