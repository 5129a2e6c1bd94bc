/*
 * Single shared client that fetches the integration config for a bundle id. The service is built
 * once, when the object is first used. getTalneviaInfo calls TalneviaApiService and turns any
 * exception into a logged error and a null result, so callers must handle null.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import android.util.Log
import com.google.gson.Gson
import app.support.e0_2
import sn.q0_2
import tn.a_2

object TalneviaApi {
    // Builder setup: base URL, then the Gson converter
    private val retrofit: q0_2 = e0_2(17).run {
        l("https://config-api.example/")
        k(a_2(Gson()))
        p()
    }

    private val apiService: TalneviaApiService = retrofit.b(TalneviaApiService::class.java)

    suspend fun getTalneviaInfo(bundleId: String): IntegrationConfigResponse? {
        return try {
            apiService.getTalneviaConfig(bundleId)
        } catch (e: Exception) {
            Log.e("DatadogApi", "❌ Error fetching Datadog config: ${e.message}")
            null
        }
    }
}
