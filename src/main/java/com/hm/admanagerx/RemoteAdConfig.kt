/*
 * Holds one ad placement's settings as mutable fields with defaults, so an instance can be built
 * empty; all are nullable except the three full-screen counters, which start at zero.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class RemoteAdConfig(
    var adName: String? = null,
    var isAdShow: Boolean? = null,
    var adId: String? = null,
    var adType: Int? = null,
    var isShowLoadingBeforeAd: Boolean? = null,
    var beforeAdLoadingTimeInMs: Long? = null,
    var isAdLoadAgain: Boolean? = null,
    var bannerRefresh: Boolean? = null,
    var nativeRefresh: Boolean? = null,
    var adShowCount: Int? = null,
    var adPosition: Int? = null,
    var adSize: Int? = null,
    var nativeLayout: Int? = null,
    var fullScreenAdCount: Long = 0,
    var fullScreenAdLoadOnCount: Long = 0,
    var fullScreenAdSessionCount: Long = 0,
)
