package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import da.c

import java.util.ArrayList

@Keep
data class RemoteMatchListSetting(
    @c("mainImage") val mainImage: String,
    @c("largeImage") val largeImage: String,
    @c("matchLiveTime") val matchLiveTime: String,
    @c("matchTime") val matchTime: String,
    @c("mainTvLive") val mainTvLive: ArrayList<MainTvLive>,
    @c("showMatchItem") val showMatchItem: Boolean,
    @c("watchLiveMatch") val watchLiveMatch: Boolean
)
