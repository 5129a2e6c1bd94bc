/*
 * Maps match settings JSON whose Kotlin names differ from its keys, so MainCricketUrl reads
 * "mainMatchLive" and ShowCricketItem reads "showMatchItem".
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Absent keys default to empty strings or false.
 */
@Keep
data class RemoteMatchSettings(
    @SerializedName("mainImage") val MainImageUrl: String = "",
    @SerializedName("mainMatchLive") val MainCricketUrl: String = "",
    @SerializedName("showMatchItem") val ShowCricketItem: Boolean = false,
    @SerializedName("watchLiveMatch") val WatchLiveMatch: Boolean = false
)
