/*
 * Gson-mapped JSON entry carrying a single "link" string into link.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MainTvLive(
    @SerializedName("link")
    val link: String
)
