/*
 * Gson fills this three-key thumbnail object, holding only the default, medium and high sizes.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

data class Thumbnails(
    @SerializedName("default") val default: Default,
    @SerializedName("high") val high: High,
    @SerializedName("medium") val medium: Medium
)
