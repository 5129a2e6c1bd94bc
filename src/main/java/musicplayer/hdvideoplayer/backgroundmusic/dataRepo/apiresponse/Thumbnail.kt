/*
 * Maps a JSON thumbnail object with five size keys onto one Gson-parsed value, each key filling
 * its own typed field.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

data class Thumbnail(
    @SerializedName("default") val default: Defaults,
    @SerializedName("high") val high: Highs,
    @SerializedName("maxres") val maxres: Maxres,
    @SerializedName("medium") val medium: Mediums,
    @SerializedName("standard") val standard: Standard
)
