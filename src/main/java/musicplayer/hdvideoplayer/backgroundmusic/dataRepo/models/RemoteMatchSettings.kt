package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import da.c

@Keep
data class RemoteMatchSettings(
    @c("mainImage") val MainImageUrl: String = "",
    @c("mainMatchLive") val MainCricketUrl: String = "",
    @c("showMatchItem") val ShowCricketItem: Boolean = false,
    @c("watchLiveMatch") val WatchLiveMatch: Boolean = false
)
