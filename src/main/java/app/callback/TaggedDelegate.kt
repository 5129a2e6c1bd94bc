/*
 * Applies a finished remote-config fetch to an app view model. When the task completes, onComplete
 * casts the held target to AppViewModel and reads several string parameters and one long parameter
 * from its remoteConfig. It parses the JSON strings with Gson into settings objects and pushes
 * their fields into the view model's observable values. The task's own result is never read, so
 * whatever values remoteConfig holds at that moment are applied. An exception inside the block
 * stops the remaining assignments but leaves earlier ones in place.
 */
package app.callback

import analytics.Analytics
import android.util.Log
import app.model.AppViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdSettings
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteInAppUpdate
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteMatchListSetting
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteShowPremiumOnSplash

/**
 * The completion of Remote Config's fetch (MainViewModel.fetchRemoteConfig, tag 5): it applies the
 * remote settings to [target], the AppViewModel. The merged callbacks' other tags are made by
 * nothing in the tree and were dropped (README).
 */
class TaggedDelegate(
    val target: Any?,
    val tag: Int,
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        // The cast sits outside the try, so a null target or one that is not an AppViewModel
        // throws from here instead of reaching the catch below.
        val viewModel = target as AppViewModel
        try {
            val remoteConfig = viewModel.remoteConfig
            val adSettingsJson = remoteConfig.getString("ads_1_2_42_release")
            val matchListJson = remoteConfig.getString("match_list_release_oct")
            val splashIapLiveData = viewModel.splashIapExperiment
            // This read has its own try so that a failure only sets the experiment value to 0 and
            // the rest of the settings are still applied.
            val splashIapValue: Int = try {
                remoteConfig.getLong("splash_iap_exp_release").toInt()
            } catch (e: Exception) {
                Log.e("TAG", "setUpRemoteConfigSettings: " + e.message)
                0
            }
            splashIapLiveData.value = splashIapValue
            Log.i("TAG", "setUpRemoteConfigSettings: " + viewModel.splashIapExperiment.value)
            // If parsing yields null, nothing fails until a field is read; the first dereference
            // then throws and the outer catch skips every later assignment.
            val settings = Gson().fromJson(adSettingsJson, RemoteAdSettings::class.java)
            val matchListSetting = Gson().fromJson(matchListJson, RemoteMatchListSetting::class.java)
            Log.e("remoteAdDetails", "remoteAdDetails: $settings")
            val inAppUpdateJson = viewModel.remoteConfig.getString("in_app_update_release")
            val update = Gson().fromJson(inAppUpdateJson, RemoteInAppUpdate::class.java)
            // The update mode and splash premium flag are assigned before any ad placement, so a
            // null ad-settings object still leaves these two applied.
            viewModel.appUpdateMode.value = update.app_update_mode
            val premiumOnSplashJson = viewModel.remoteConfig.getString("show_premium_on_splash_release")
            val premiumOnSplash = Gson().fromJson(premiumOnSplashJson, RemoteShowPremiumOnSplash::class.java)
            viewModel.showPremiumOnSplash.value = premiumOnSplash.show_premium_on_splash
            Analytics.logger.log()
            // From here each field of the parsed settings is copied into the view model value of
            // matching meaning; only the order in which a throw would cut them off depends on this
            // sequence.
            viewModel.matchListSetting.value = matchListSetting
            viewModel.splashInterstitial.value = settings.Splash_Interstitial
            viewModel.homeAudioBannerNative.value = settings.Home_audio_banner_native
            viewModel.homeAudioLargeNative.value = settings.Home_audio_large_native
            viewModel.homePlaylistNative.value = settings.Home_playlist_native
            viewModel.allItemsClick.value = settings.All_itemsclick
            viewModel.audioPlayerNative.value = settings.Audio_player_native
            viewModel.videoPauseNative.value = settings.VideoPauseNative
            viewModel.streamNative.value = settings.StreamNative
            viewModel.streamExitInt.value = settings.StreamExitInt
            viewModel.streamClickInt.value = settings.StreamClickInt
            viewModel.changeChannelInt.value = settings.ChangeChannelInt
            viewModel.audioPlayerInterstitial.value = settings.Audio_player_interstitial
            viewModel.appExitInterstitial.value = settings.AppExitInterstitial
            viewModel.region.value = settings.region
            viewModel.videoPlayerBackPressInterstitial.value = settings.Video_Player_BackPress_Interstitial
            viewModel.audioFolderListNative.value = settings.AudioFolderListNative
            viewModel.audioFolderListNativeInside.value = settings.AudioFolderListNativeInside
            viewModel.audioArtistListNative.value = settings.AudioArtistListNative
            viewModel.videoFolderInsideListNative.value = settings.VideoFolderInsideListNative
            viewModel.videoListNative.value = settings.VideoListNative
            viewModel.favoriteListNative.value = settings.FavoriteListNative
        } catch (e: Exception) {
            // No value is reset on failure, so observers keep whatever was assigned before the
            // throw.
            e.toString()
            Analytics.logger.log()
        }
    }
}
