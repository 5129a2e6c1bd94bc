package ads

import android.app.Application
import com.talnevia.elysiumsdk.apis.TalneviaApi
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
    @Test
    fun configFetchReadsTheLocalConfigApi() {
        val server = ConfigApiServer.start()
        try {
            val config = runBlocking { TalneviaApi.getTalneviaInfo("musicplayer.hdvideoplayer.backgroundmusic", "android") }!!
            assertEquals("musicplayer.hdvideoplayer.backgroundmusic", config.bundleId)
            assertFalse(config.amplitude.implementation || config.oneSignal.implementation || config.datadog.implementation)
        } finally {
            server.stop()
        }
    }
}
