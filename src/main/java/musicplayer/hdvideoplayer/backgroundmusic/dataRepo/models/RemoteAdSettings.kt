/*
 * Holds the remote ad configuration as one immutable object that Gson fills by reflection, with
 * one entry per ad placement and a region string. Each property is bound to its JSON key through
 * @SerializedName, so the Kotlin names can change without breaking parsing. Every constructor
 * parameter has a default, which makes Kotlin emit a no-argument constructor; Gson uses it, so a
 * key missing from the JSON keeps its default value.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdSettings(
    @SerializedName("splash_interstitial")
    val Splash_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("home_audio_banner_native")
    val Home_audio_banner_native: RemoteAdDetails=RemoteAdDetails(true, 0),

    @SerializedName("home_audio_large_native")
    val Home_audio_large_native: RemoteAdDetails=RemoteAdDetails(true, 0),

    @SerializedName("home_playlist_native")
    val Home_playlist_native: RemoteAdDetails= RemoteAdDetails(true, 0),

    @SerializedName("all_itemsclick_int")
    val All_itemsclick: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("audio_player_native")
    val Audio_player_native: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("audio_player_interstitial")
    val Audio_player_interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("video_pause_native")
    val VideoPauseNative: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("stream_native")
    val StreamNative: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("stream_exit_interstitial")
    val StreamExitInt: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("stream_click_interstitial")
    val StreamClickInt: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("change_channel_interstitial")
    val ChangeChannelInt: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("app_exit_interstitial")
    val AppExitInterstitial: RemoteAdDetailsWithId = RemoteAdDetailsWithId(true, 0, ""),

    @SerializedName("region")
    val region: String="all",

    @SerializedName("video_player_backpress_interstital")
    val Video_Player_BackPress_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("audio_folders_list_native")
    val AudioFolderListNative:RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("audio_folders_list_native_inside")
    val AudioFolderListNativeInside:RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("audio_artist_list_native_inside")
    val AudioArtistListNative:RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("videos_folder_inside_list")
    val VideoFolderInsideListNative:RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("video_list_native")
    val VideoListNative:RemoteAdDetails = RemoteAdDetails(true, 0),

    @SerializedName("favourite_list_native")
    val FavoriteListNative:RemoteAdDetails = RemoteAdDetails(true, 0),
)
