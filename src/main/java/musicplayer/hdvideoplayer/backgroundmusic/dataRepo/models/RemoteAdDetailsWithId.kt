/*
 * Maps the "show", "priority" and "adId" JSON keys; absent keys default to false, 0 and an empty
 * string.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetailsWithId(
    @SerializedName("show") val show: Boolean = false,
    @SerializedName("priority") val priority: Int = 0,
    @SerializedName("adId") val adId: String = ""
)
