/*
 * Gson-mapped match entry holding image and time strings, a list of MainTvLive links and two
 * display flags.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * No parameter has a default, so each key is expected to be present in the JSON.
 */
@Keep
data class RemoteMatchListSetting(
    @SerializedName("mainImage") val mainImage: String,
    @SerializedName("largeImage") val largeImage: String,
    @SerializedName("matchLiveTime") val matchLiveTime: String,
    @SerializedName("matchTime") val matchTime: String,
    @SerializedName("mainTvLive") val mainTvLive: ArrayList<MainTvLive>,
    @SerializedName("showMatchItem") val showMatchItem: Boolean,
    @SerializedName("watchLiveMatch") val watchLiveMatch: Boolean
)
