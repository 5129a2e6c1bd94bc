/*
 * Sets up the shared Firebase Remote Config instance and returns it to the caller for fetching and
 * reading values.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import musicplayer.hdvideoplayer.backgroundmusic.R

@Keep
class FirebaseRemoteConfigData {
    private lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Init Firebase Remote Config
     */
    fun init(): FirebaseRemoteConfig {

        this.remoteConfig = FirebaseRemoteConfig.getInstance()
        // With a 3600-second minimum fetch interval, a fetch within an hour of the last successful
        // one is answered from the cache.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        // Both calls return tasks that are not awaited, so init returns before the settings and
        // the XML defaults are applied.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        return remoteConfig
    }
}
