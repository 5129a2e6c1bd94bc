package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import da.c

@Keep
data class MainTvLive(
    @c("link")
    val link: String
)
