/*
 * Reads the JSON "show_premium_on_splash" flag into a same-named property, which is false when the
 * key is absent.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteShowPremiumOnSplash(
    @SerializedName("show_premium_on_splash")
    val show_premium_on_splash: Boolean = false
)
