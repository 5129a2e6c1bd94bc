/*
 * OneSignal settings, where the JSON key api_id fills apiId.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import com.google.gson.annotations.SerializedName

data class OneSignalConfig(
    val implementation: Boolean,
    @SerializedName("api_id") val apiId: String
)
