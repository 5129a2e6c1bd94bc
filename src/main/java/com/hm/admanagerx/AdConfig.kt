package com.hm.admanagerx

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One ad placement's settings. The constructor holds the app's defaults; fetchAdConfigFromRemote
 * lays the Remote Config entry of the same adName over a copy of them.
 */
class AdConfig(
    val type: Int = 1,
    val experimentVariant: Int = 0,
    val showBannerAd: Boolean = false,
    val showNativeAd: Boolean = false,
    val isAdActive: Boolean = true,
    val adIds: Int = 0,
    val nativeLayoutId: Int = 0,
    val refreshInterval: Long = 0L,
    val showCallback: Boolean = false,
) {
    var adName: String = ""
    var isAdShow: Boolean = isAdActive
    var adType: Int = type
    var adId: Int = adIds
    var isShowLoadingBeforeAd: Boolean = false
    var beforeAdLoadingTimeInMs: Long = 0L
    var isAdLoadAgain: Boolean = false
    var bannerRefresh: Boolean = refreshInterval > 0L
    var nativeRefresh: Boolean = refreshInterval > 0L
    var adPosition: Int = 0
    var nativeAdLayout: Int = nativeLayoutId
    var fullScreenAdCount: Long = 0L
    var fullScreenAdLoadOnCount: Long = 0L
    var fullScreenAdSessionCount: Long = 0L
    var fullScreenAdLoadingLayout: Int = 0
    var isAppOpenAdAppLevel: Boolean = false
    var screenName: String = ""

    /**
     * Returns this placement's settings with the remote entry named [adName] applied, or null when
     * Remote Config holds no entry of that name.
     */
    fun fetchAdConfigFromRemote(adName: String): AdConfig? {
        val remote = remoteConfigs()[adName] ?: return null
        val config = AdConfig(type, experimentVariant, showBannerAd, showNativeAd, isAdActive, adIds, nativeLayoutId, refreshInterval, showCallback)
        config.adName = adName
        remote.isAdShow?.let { config.isAdShow = it }
        remote.adType?.let { config.adType = it }
        remote.isShowLoadingBeforeAd?.let { config.isShowLoadingBeforeAd = it }
        remote.beforeAdLoadingTimeInMs?.let { config.beforeAdLoadingTimeInMs = it }
        remote.isAdLoadAgain?.let { config.isAdLoadAgain = it }
        remote.bannerRefresh?.let { config.bannerRefresh = it }
        remote.nativeRefresh?.let { config.nativeRefresh = it }
        remote.adPosition?.let { config.adPosition = it }
        remote.nativeLayout?.let { config.nativeAdLayout = it }
        config.fullScreenAdCount = remote.fullScreenAdCount
        config.fullScreenAdLoadOnCount = remote.fullScreenAdLoadOnCount
        config.fullScreenAdSessionCount = remote.fullScreenAdSessionCount
        return config
    }

    companion object {
        /** Remote Config key that holds the list of RemoteAdConfig entries. */
        const val REMOTE_KEY = "ad_configs"

        /** Remote entries by adName, read once from Remote Config; null means read again. */
        @JvmStatic
        var adConfigs: Map<String, RemoteAdConfig>? = null

        private fun remoteConfigs(): Map<String, RemoteAdConfig> {
            adConfigs?.let { return it }
            val json = FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY)
            val list: List<RemoteAdConfig>? = try {
                Gson().fromJson(json, object : TypeToken<List<RemoteAdConfig>>() {}.type)
            } catch (e: Exception) {
                null
            }
            val byName = list.orEmpty().filter { it.adName != null }.associateBy { it.adName!! }
            adConfigs = byName
            return byName
        }
    }
}
