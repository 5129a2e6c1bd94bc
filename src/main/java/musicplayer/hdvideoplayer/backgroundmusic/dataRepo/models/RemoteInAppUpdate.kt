/*
 * Reads the JSON "app_update_mode" integer into a same-named property, which is 0 when the key is
 * absent.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteInAppUpdate(
    @SerializedName("app_update_mode")
    val app_update_mode: Int = 0
)
