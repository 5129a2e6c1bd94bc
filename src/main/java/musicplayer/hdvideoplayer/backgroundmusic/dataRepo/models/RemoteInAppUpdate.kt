package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import da.c

@Keep
data class RemoteInAppUpdate(
    @c("app_update_mode")
    val app_update_mode: Int = 0
)
