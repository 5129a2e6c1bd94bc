/*
 * Declares the suspend call that returns IntegrationConfigResponse for a given bundle id.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import app.annotation.f
import app.annotation.t_2

interface TalneviaApiService {
    @f("api/public/config")
    suspend fun getTalneviaConfig(@t_2("bundle_id") bundleId: String): IntegrationConfigResponse
}
