/*
 * Maps a JSON object's "show" and "priority" keys; absent keys keep the defaults false and 3.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(
    @SerializedName("show") val show: Boolean = false,
    @SerializedName("priority") val priority: Int = 3
)
