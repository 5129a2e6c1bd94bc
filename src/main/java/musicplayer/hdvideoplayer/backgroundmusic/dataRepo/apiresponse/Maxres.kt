package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

/** One thumbnail size of a YouTube result. */
data class Maxres(
    @SerializedName("height") val height: Int,
    @SerializedName("url") val url: String,
    @SerializedName("width") val width: Int
)
