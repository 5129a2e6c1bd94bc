package com.drabenex.xmediator.core.domain.core

/**
 * App info
 */
data class AppDetails(
    val appKey: String,
    val platform: String = "android",
    val sdkVersion: String = "1.152.2",
    val bundleId: String,
    val appVersion: String,
    val clientVersion: String?,
    val adapterVersions: LinkedHashMap<String, String>
)
