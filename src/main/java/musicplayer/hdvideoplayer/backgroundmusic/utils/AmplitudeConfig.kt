/*
 * Gson-mapped Amplitude settings, where the JSON key applicationkey fills applicationKey.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import com.google.gson.annotations.SerializedName

data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String,
    @SerializedName("applicationkey") val applicationKey: String
)
