package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

/** The result counts of a YouTube list response. */
data class PageInfo(
    @SerializedName("resultsPerPage") val resultsPerPage: Int,
    @SerializedName("totalResults") val totalResults: Int
)
