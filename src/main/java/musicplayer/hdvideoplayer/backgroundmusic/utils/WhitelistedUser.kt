/*
 * Gson-mapped record carrying one user identifier read from the user_id key.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils

import com.google.gson.annotations.SerializedName

data class WhitelistedUser(
    @SerializedName("user_id")
    val userId: String,
)
